package app.diagram;

import app.geom.Point;

/**
 * The bend being moved: its offset from the anchor when the drag started.
 */
class BendInfo {
    private final double dx;
    private final double dy;

    BendInfo(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }

    // the bend's offset from the anchor after the drag moved by (deltaX, deltaY)
    Point offsetFor(double deltaX, double deltaY) {
        // Adds the drag delta to the start offset: offset (5, 5) moved by (10, -2) gives (15, 3).
        return new Point(dx + deltaX, dy + deltaY);
    }
}
