package app.diagram;

import java.awt.Graphics2D;

/**
 * How a {@link LayeredPainter} paints the items of one pass, and from which layer.
 */
interface PaintStrategy {
    /**
     * The layer this pass draws from.
     */
    DrawingLayer getLayer();

    void paint(Graphics2D g, EditorState node);

    void paint(Graphics2D g, EdgeView edge);
}
