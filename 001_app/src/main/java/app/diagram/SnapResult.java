package app.diagram;

import java.awt.geom.Rectangle2D;

/**
 * The result of a snap: the line segment to show.
 */
class SnapResult implements Strategy {
    private final Rectangle2D line;

    SnapResult(Rectangle2D line) {
        this.line = line;
    }

    Rectangle2D getLine() {
        return line;
    }

    /**
     * Prints minimum to maximum corner, whatever order the line was built in.
     */
    public String toString() {
        return "snap line from (" + line.getMinX() + ", " + line.getMinY() + ") to (" + line.getMaxX() + ", " + line.getMaxY() + ")";
    }
}
