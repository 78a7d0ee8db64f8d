package app.layout;

import app.geom.BoxShape;
import app.geom.Intersections;
import app.geom.Point;
import app.geom.Rect;

/**
 * Tests a segment from one point to another against obstacles, with a margin.
 */
class HitTester {
    private final Point from;
    private final Point to;

    HitTester(Point from, Point to) {
        this.from = from;
        this.to = to;
    }

    // whether the other segment comes within margin of this one
    boolean hits(Point a, Point b, double margin) {
        double d = GeometryUtil.segmentDistance(from.x, from.y, to.x, to.y, a.x, a.y, b.x, b.y);
        // d == 0 is tested on its own so that a crossing hits even with margin 0.
        return d == 0 || d < margin;
    }

    boolean hits(Rect r, double margin) {
        // Example: r (0, 0, 10, 10) with margin 2 is tested as the box from (-2, -2) to (12, 12).
        return Intersections.rectIntersectsSegment(r.x - margin, r.y - margin, r.x + r.width + margin, r.y + r.height + margin,
                                                   from.x, from.y, to.x, to.y);
    }

    boolean hits(BoxShape box, double margin) {
        return hits(box.getBounds(), margin);
    }
}
