package app.diagram;

import java.awt.Graphics2D;

/**
 * Paints the items of the primary layer in full.
 */
class DetailedPaintStrategy implements PaintStrategy {
    private final LayeredPainter painter;

    DetailedPaintStrategy(LayeredPainter painter, Object unused) {
        this.painter = painter;
    }

    /**
     * Draws what the painter's primary layer yields, in that layer's order.
     */
    public DrawingLayer getLayer() {
        return painter.getPrimaryLayer();
    }

    /**
     * Both overloads pass the item straight to the painter, so every item is painted in full.
     */
    public void paint(Graphics2D g, EditorState node) {
        painter.paintItem(g, node);
    }

    public void paint(Graphics2D g, EdgeView edge) {
        painter.paintItem(g, edge);
    }
}
