package app.diagram;

import java.awt.Graphics2D;

/**
 * Paints the graph of a {@link NodeMover}, in detail or quickly (sloppy).
 */
public interface GraphPainter {
    void paint(Graphics2D g, NodeMover graph);

    /**
     * The quick variant; the graph to paint is passed on each call.
     */
    void paintSloppy(Graphics2D g, NodeMover graph);
}
