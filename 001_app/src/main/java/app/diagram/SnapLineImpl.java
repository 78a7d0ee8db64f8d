package app.diagram;

import java.awt.geom.Rectangle2D;

/**
 * A fixed snap line that makes the snap results shown for it.
 */
class SnapLineImpl implements FixedSnapLine {
    /**
     * Each call makes a new result holding the given line.
     */
    Strategy createSnap(Rectangle2D line) {
        return new SnapResult(line);
    }
}
