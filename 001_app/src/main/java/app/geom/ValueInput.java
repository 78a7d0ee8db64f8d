package app.geom;

/**
 * Takes a value, e.g. the progress of an animation.
 */
public interface ValueInput {
    /**
     * Takes each new value. The interface sets no range for it.
     */
    void setValue(double value);
}
