package app.diagram;

import app.graph.ModelNode;

/**
 * Refers to a node.
 */
public class NodeRef {
    private final ModelNode node;

    public NodeRef(ModelNode node) {
        this.node = node;
    }

    /**
     * The node given at construction; the reference never changes.
     */
    public ModelNode getNode() {
        return node;
    }
}
