package app.geom;

/**
 * A point whose coordinates can be set.
 */
public class MutablePoint extends Point implements PointHolder {
    public MutablePoint(double x, double y) {
        super(x, y);
    }

    public void setX(double x) {
        // Writes Point's field directly, so equals and hashCode change with it. Do not change a
        // point while it is a hash key.
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }
}
