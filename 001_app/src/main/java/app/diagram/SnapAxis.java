package app.diagram;

/**
 * A side of the dragged box at (x, y) before the drag; gives where it is after a move by a delta.
 */
class SnapAxis {
    private final double x;
    private final double y;

    SnapAxis(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * With x 20 and delta 5 this gives 25; no snapping is applied here.
     */
    double snapX(double deltaX) {
        return x + deltaX;
    }

    double snapY(double deltaY) {
        return y + deltaY;
    }
}
