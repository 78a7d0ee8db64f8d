package app.layout;

import app.geom.Point;

/**
 * A straight piece of a routed edge.
 */
class Segment {
    final Point from;
    final Point to;

    /**
     * The segment runs from from towards to.
     */
    Segment(Point from, Point to) {
        this.from = from;
        this.to = to;
    }
}
