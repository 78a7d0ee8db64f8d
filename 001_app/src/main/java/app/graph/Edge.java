package app.graph;

/**
 * A directed edge of a {@link Graph} from a source to a target node. Making it adds it to the graph.
 */
public class Edge extends app.model.Edge {
    private Graph graph;
    private final ModelNode source;
    private final ModelNode target;

    // sourceRef, targetRef, d1 and d2 would place the edge among the other edges of its ends; edges
    // are kept in insertion order here, so they are not used
    protected Edge(Graph graph, Node source, Edge sourceRef, Node target, Edge targetRef, int d1, int d2) {
        // The ends are cast, so a Node that is not a ModelNode throws ClassCastException.
        this.source = (ModelNode)source;
        this.target = (ModelNode)target;
        // With a null graph the edge stays detached: getGraph is null and index is -1.
        if (graph != null) {
            graph.insertEdge(this);
        }
    }

    public Graph getGraph() {
        return graph;
    }

    void setGraph(Graph graph) {
        this.graph = graph;
    }

    public ModelNode source() {
        return source;
    }

    public ModelNode target() {
        return target;
    }

    public ModelNode getSource() {
        return source;
    }

    public ModelNode getTarget() {
        return target;
    }

    public ModelNode opposite(Node n) {
        // For a self-loop both ends are the same node, so either call gives it back.
        return n == source ? target : source;
    }

    public int getIndex() {
        return index();
    }

    public int index() {
        // A linear search in the graph's edge list, so it costs time in the edge count. It is -1
        // once removed.
        return graph == null ? -1 : graph.edges.indexOf(this);
    }

    // a plain edge between the given nodes of the given graph
    public Edge createCopy(Graph parent, Node newSource, Node newTarget) {
        // Only the ends are taken. The copy joins parent, or stays detached when parent is null.
        return new Edge(parent, newSource, null, newTarget, null, 0, 0);
    }

    // called when the edge is added to or removed from its graph
    protected void onGraphChange() {
    }

    public String toString() {
        return source + "->" + target;
    }
}
