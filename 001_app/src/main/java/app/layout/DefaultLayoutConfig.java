package app.layout;

import app.support.LayoutConfig;

/**
 * Copies nodes and edges.
 */
public class DefaultLayoutConfig implements LayoutConfig {
    /**
     * True, so edges are copied along with the nodes.
     */
    public boolean copiesEdges() {
        return true;
    }
}
