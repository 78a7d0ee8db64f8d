package app.diagram;

import app.geom.Point;

/**
 * Moves bends on a view, keeping them on a grid around an anchor point.
 */
class BendEditor {
    final GraphView view;
    final Point anchor;
    private final double gridSize;

    BendEditor(GraphView view, Point anchor, double gridSize) {
        this.view = view;
        this.anchor = anchor;
        this.gridSize = gridSize;
    }

    static double gridSize(BendEditor e) {
        return e.gridSize;
    }

    // the point at anchor + offset rounded to the grid; (x, y) is the dragged point, used without a grid
    static Point computeBend(BendEditor e, double x, double y, double grid, Point anchor, Point offset) {
        // A grid of zero or less turns snapping off, and the dragged point is returned as is.
        if (grid <= 0) {
            return new Point(x, y);
        }
        // Rounds the offset rather than the point, so bends stay on a grid around the anchor. For
        // example, anchor (100, 0), offset (23, 7) and grid 10 give (120, 10).
        return new Point(anchor.x + Math.round(offset.x / grid) * grid, anchor.y + Math.round(offset.y / grid) * grid);
    }
}
