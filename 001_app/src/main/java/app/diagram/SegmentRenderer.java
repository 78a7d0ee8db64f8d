package app.diagram;

import java.awt.Graphics2D;

/**
 * Paints a shift line within given node bounds.
 */
abstract class SegmentRenderer {
    /**
     * Subclasses hold the bounds they paint in, so only the graphics is passed.
     */
    abstract void paint(Graphics2D g);
}
