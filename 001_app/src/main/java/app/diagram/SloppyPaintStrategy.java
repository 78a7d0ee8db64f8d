package app.diagram;

import java.awt.Graphics2D;

/**
 * Paints the items of the secondary layer quickly.
 */
class SloppyPaintStrategy implements PaintStrategy {
    private final LayeredPainter painter;

    /**
     * The second argument is not kept.
     */
    SloppyPaintStrategy(LayeredPainter painter, Object unused) {
        this.painter = painter;
    }

    public DrawingLayer getLayer() {
        return painter.getSecondaryLayer();
    }

    /**
     * Nodes and edges both take the quick path of the same painter.
     */
    public void paint(Graphics2D g, EditorState node) {
        painter.paintItemSloppy(g, node);
    }

    public void paint(Graphics2D g, EdgeView edge) {
        painter.paintItemSloppy(g, edge);
    }
}
