package app.diagram;

import app.graph.EdgeCursor;
import app.graph.ModelNode;

/**
 * Checks that every edge of a node ends at nodes of the graph; records each edge that does not.
 */
class EdgeLink {
    private final EdgeGraph owner;
    private final ModelNode node;

    EdgeLink(EdgeGraph owner, ModelNode node) {
        this.owner = owner;
        this.node = node;
    }

    boolean check() {
        boolean ok = true;
        // Checks every edge without stopping at the first failure, so pending gets all the failing
        // edges.
        for (EdgeCursor c = node.edges(); c.ok(); c.next()) {
            if (c.edge().opposite(node).getGraph() != owner.graph) {
                owner.pending.add(c.edge());
                ok = false;
            }
        }
        return ok;
    }
}
