package app.route.plan;

import java.util.Iterator;
import java.util.List;

/**
 * A rectangular cell of the routing grid.
 */
class Cell {
    private final String label;
    private final double minX;
    private final double minY;
    private final double maxX;
    private final double maxY;

    Cell(String label, double minX, double minY, double maxX, double maxY) {
        this.label = label;
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    String getLabel() {
        return label;
    }

    double getMinX() {
        return minX;
    }

    double getMinY() {
        return minY;
    }

    double getMaxX() {
        return maxX;
    }

    double getMaxY() {
        return maxY;
    }

    // a vertical side is a range of y at its x, a horizontal side a range of x at its y
    Interval getBorder(Side side) {
        // TOP takes minY and BOTTOM maxY, so y grows downwards: a cell spanning y 0 to 10 has its
        // top at 0.
        switch (side) {
            case TOP: return new Interval(minX, maxX, minY, false);
            case BOTTOM: return new Interval(minX, maxX, maxY, false);
            case LEFT: return new Interval(minY, maxY, minX, true);
            default: return new Interval(minY, maxY, maxX, true);
        }
    }

    // the cell spanning all given cells, null for none
    static Cell boundsOf(List cells) {
        Cell b = null;
        for (Iterator i = cells.iterator(); i.hasNext();) {
            Cell c = (Cell)i.next();
            // The first cell is kept as it is and each later one widens a new cell labelled
            // "bounds"; one cell comes back itself, an empty list gives null.
            b = b == null ? c : new Cell("bounds", Math.min(b.minX, c.minX), Math.min(b.minY, c.minY),
                                          Math.max(b.maxX, c.maxX), Math.max(b.maxY, c.maxY));
        }
        return b;
    }

    public String toString() {
        return label;
    }
}
