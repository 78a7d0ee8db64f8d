package app.diagram;

import app.geom.Point;

/**
 * The drag a snap is computed for: the point where it started.
 */
class SnapContext {
    private final Point anchor;

    SnapContext(Point anchor) {
        this.anchor = anchor;
    }

    /**
     * The drag's start point, fixed for the whole drag.
     */
    Point anchor() {
        return anchor;
    }
}
