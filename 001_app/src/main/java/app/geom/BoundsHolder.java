package app.geom;

/**
 * Holds a rectangle that can be replaced.
 */
public class BoundsHolder {
    private Rect rect;

    public BoundsHolder(Rect rect) {
        this.rect = rect;
    }

    public Rect getRect() {
        return rect;
    }

    /**
     * Replaces the reference; the old rectangle itself is not changed.
     */
    public void setRect(Rect rect) {
        this.rect = rect;
    }
}
