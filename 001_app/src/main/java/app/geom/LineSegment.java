package app.geom;

/**
 * A straight segment between two points.
 */
public class LineSegment {
    private final Point from;
    private final Point to;

    /**
     * The ends are kept as given, so changes to a mutable point show in the segment.
     */
    public LineSegment(Point from, Point to) {
        this.from = from;
        this.to = to;
    }

    public Point getFrom() {
        return from;
    }

    public Point getTo() {
        return to;
    }
}
