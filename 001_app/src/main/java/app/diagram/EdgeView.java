package app.diagram;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * The drawn look of an edge: the colour of its realizer's line and whether it is shown.
 */
class EdgeView {
    private final EdgeRealizer realizer;
    private boolean visible = true;

    EdgeView(EdgeRealizer realizer) {
        this.realizer = realizer;
    }

    Color getColor() {
        return realizer.getLineColor();
    }

    void setColor(Color color) {
        realizer.setLineColor(color);
    }

    boolean isVisible() {
        return visible;
    }

    void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * An invisible edge paints nothing, but intersects still answers from its path.
     */
    void paint(Graphics2D g) {
        if (visible) {
            realizer.paint(g);
        }
    }

    void paintSloppy(Graphics2D g) {
        if (visible) {
            realizer.paintSloppy(g);
        }
    }

    // whether the edge's path, widened by its line, meets the rectangle
    boolean intersects(Rectangle2D r) {
        Rectangle2D b = realizer.getPath().getBounds2D();
        // Grows the bounds one unit right and down. A horizontal or vertical path has bounds of
        // zero height or width, and Rectangle2D.intersects is false for such a rectangle.
        b.add(b.getMaxX() + 1, b.getMaxY() + 1);
        return b.intersects(r);
    }
}
