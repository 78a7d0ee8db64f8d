package app.geom;

import java.awt.geom.Point2D;

/**
 * Makes points.
 */
public final class Points {
    private Points() {
    }

    public static MutablePoint create(double x, double y) {
        return new MutablePoint(x, y);
    }

    // the first two values of a path segment buffer
    public static Point fromArray(double[] xy) {
        // Reads only the first two entries. A shorter array throws ArrayIndexOutOfBoundsException.
        return new Point(xy[0], xy[1]);
    }

    /**
     * Copies the coordinates, so later changes to p are not seen.
     */
    public static Point copy(Point2D p) {
        return new Point(p.getX(), p.getY());
    }
}
