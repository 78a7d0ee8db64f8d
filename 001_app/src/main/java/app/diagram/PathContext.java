package app.diagram;

import java.awt.Graphics2D;

/**
 * The edge and the graphics one painting of its path uses.
 */
class PathContext {
    /**
     * Both fixed at construction and used for one painting.
     */
    final EdgeRealizer realizer;
    final Graphics2D graphics;

    PathContext(EdgeRealizer realizer, Graphics2D graphics) {
        this.realizer = realizer;
        this.graphics = graphics;
    }
}
