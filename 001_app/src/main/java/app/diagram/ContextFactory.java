package app.diagram;

import java.awt.Graphics2D;

/**
 * Makes {@link PathContext}s.
 */
final class ContextFactory {
    private ContextFactory() {
    }

    /**
     * A new context on every call, bound to this realizer and graphics.
     */
    static PathContext create(EdgeRealizer realizer, Graphics2D g) {
        return new PathContext(realizer, g);
    }
}
