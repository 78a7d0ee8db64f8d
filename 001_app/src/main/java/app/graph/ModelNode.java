package app.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * The node of a {@link Graph}: it knows its graph and its incident edges.
 */
public class ModelNode extends app.model.ModelNode implements Node {
    Graph graph;
    /**
     * Incident edges in insertion order. A self-loop appears once.
     */
    final List<Edge> edges = new ArrayList<Edge>();

    protected ModelNode(Graph graph) {
        this.graph = graph;
    }

    public Graph getGraph() {
        return graph;
    }

    // the graph that moves this node
    public Graph getMover() {
        return graph;
    }

    public int index() {
        // A linear search. It is -1 once the node is removed.
        return graph == null ? -1 : graph.nodes.indexOf(this);
    }

    public EdgeCursor edges() {
        return new EdgeList(edges).edges();
    }

    public String toString() {
        // The name follows the index, so it changes when an earlier node is removed.
        return "n" + index();
    }
}
