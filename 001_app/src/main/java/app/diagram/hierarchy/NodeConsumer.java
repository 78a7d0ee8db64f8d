package app.diagram.hierarchy;

import app.graph.ModelNode;

/**
 * Takes the nodes of a hierarchy walk one by one.
 */
public interface NodeConsumer {
    /**
     * Called for each node the walk reaches.
     */
    void visitNode(ModelNode node);
}
