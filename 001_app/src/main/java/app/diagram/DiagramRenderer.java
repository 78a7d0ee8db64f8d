package app.diagram;

import java.awt.Graphics2D;

/**
 * Renders the graph of a view.
 */
public interface DiagramRenderer {
    /**
     * Paints the view's graph into the given graphics.
     */
    void paint(Graphics2D g);
}
