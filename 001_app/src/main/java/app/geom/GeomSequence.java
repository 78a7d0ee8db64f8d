package app.geom;

import java.util.List;

/**
 * A sequence of points, e.g. the bends stored for an edge.
 */
public class GeomSequence {
    private final Point[] points;

    public GeomSequence(Point[] points) {
        this.points = points;
    }

    public Point[] getPoints() {
        return points;
    }

    // the value as a sequence: a sequence itself, a point array or a list of points; else null
    public static GeomSequence fromObject(Object o) {
        if (o instanceof GeomSequence) {
            // Returned as is, so the caller gets the same object.
            return (GeomSequence)o;
        }
        if (o instanceof Point[]) {
            // The array is wrapped, so later changes to it show in the sequence.
            return new GeomSequence((Point[])o);
        }
        if (o instanceof List) {
            // A list is copied into a new array. A non-point element makes toArray throw
            // ArrayStoreException.
            return new GeomSequence(((List<?>)o).toArray(new Point[0]));
        }
        return null;
    }
}
