package app.diagram;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Paints a {@link ShiftSegment} around given node bounds.
 */
class ShiftSegmentRenderer extends SegmentRenderer {
    private final ShiftSegment segment;
    private final Rectangle2D bounds;

    ShiftSegmentRenderer(ShiftSegment segment, Rectangle2D bounds) {
        this.segment = segment;
        this.bounds = bounds;
    }

    /**
     * Always paints within the bounds given at construction, not any later bounds of the node.
     */
    void paint(Graphics2D g) {
        segment.paintSegment(g, bounds);
    }
}
