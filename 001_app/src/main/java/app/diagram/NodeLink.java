package app.diagram;

import app.graph.ModelNode;

/**
 * Checks that a node lies in the graph; records the node as a problem otherwise.
 */
class NodeLink {
    private final EdgeGraph owner;
    private final ModelNode node;

    NodeLink(EdgeGraph owner, ModelNode node) {
        this.owner = owner;
        this.node = node;
    }

    boolean check() {
        // The node passes only if it lies in the owner's graph itself; each failure is added to
        // pending.
        if (node.getGraph() == owner.graph) {
            return true;
        }
        owner.pending.add(node);
        return false;
    }
}
