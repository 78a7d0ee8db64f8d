package app.geom;

/**
 * Paints something onto a drawing.
 */
public interface Painter {
    /**
     * Artist and drawing are plain objects. The interface fixes no type for either.
     */
    void paint(Object artist, Object drawing);
}
