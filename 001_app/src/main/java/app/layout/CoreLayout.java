package app.layout;

/**
 * A layout algorithm: whether it can lay out a graph, and doing it.
 */
public interface CoreLayout {
    /**
     * Whether doLayout may be run on this graph.
     */
    boolean canLayout(Graph graph);

    void doLayout(Graph graph);
}
