package A.p;

/**
 * An edge of an {@link m} graph.
 */
public class j extends app.graph.Edge {
    /**
     * The constructor is protected because edges are made through m.createEdge, which casts both
     * ends to P.
     */
    protected j(m graph, P source, P target) {
        super(graph, source, null, target, null, 0, 0);
    }
}
