package A.p;

/**
 * A node of an {@link m} graph.
 */
public class P extends app.graph.ModelNode {
    /**
     * The constructor is protected because nodes come from m.newNode, which gives each one its
     * graph.
     */
    protected P(m graph) {
        super(graph);
    }

    // the graph the node lies in
    public m A_5() {
        return (m)getGraph();
    }

    // the first edge at the node, null without edges
    public j o_3() {
        app.graph.EdgeCursor c = edges();
        // Casts the first edge to j, so every edge at the node must be a j.
        return c.ok() ? (j)c.edge() : null;
    }
}
