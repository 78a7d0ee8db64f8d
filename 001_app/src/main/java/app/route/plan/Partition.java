package app.route.plan;

import app.geom.Rect;

/**
 * The area being routed, cut into cells.
 */
class Partition {
    private final Rect bounds;
    /**
     * Each partition owns one index, created empty with it and never replaced.
     */
    private final CellIndex cellIndex = new CellIndex();

    Partition(Rect bounds) {
        this.bounds = bounds;
    }

    Rect getBounds() {
        return bounds;
    }

    CellIndex getCellIndex() {
        return cellIndex;
    }
}
