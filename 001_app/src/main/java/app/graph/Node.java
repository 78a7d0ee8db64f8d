package app.graph;

/**
 * A node of a {@link Graph}.
 */
public interface Node {
    /**
     * Null for a ModelNode once it has been removed from its graph.
     */
    Graph getGraph();
}
