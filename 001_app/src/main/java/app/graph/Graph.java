package app.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A directed graph: nodes and the edges between them, in insertion order.
 */
public class Graph {
    final List<ModelNode> nodes = new ArrayList<ModelNode>();
    final List<Edge> edges = new ArrayList<Edge>();
    private Object context;

    // the context the graph's controllers work in
    public void setContext(Object context) {
        this.context = context;
    }

    public Object getContext() {
        return context;
    }

    // makes the node object createNode adds; subclasses make their own kind
    protected ModelNode newNode() {
        return new ModelNode(this);
    }

    public ModelNode createNode() {
        ModelNode n = newNode();
        // Only here is the node listed. newNode just makes it with this graph set.
        nodes.add(n);
        return n;
    }

    public Edge createEdge(Node source, Node target) {
        return new Edge(this, source, null, target, null, 0, 0);
    }

    // adds a new edge to this graph and to its ends
    void insertEdge(Edge e) {
        e.setGraph(this);
        edges.add(e);
        e.source().edges.add(e);
        // A self-loop is listed once at its node, not twice.
        if (e.target() != e.source()) {
            e.target().edges.add(e);
        }
        // Called after the lists are updated, so the edge already reports this graph.
        e.onGraphChange();
    }

    public void removeEdge(Edge e) {
        // An edge of another graph, or one already removed, is ignored.
        if (e.getGraph() != this) {
            return;
        }
        edges.remove(e);
        e.source().edges.remove(e);
        // For a self-loop this finds nothing, since the edge was listed once.
        e.target().edges.remove(e);
        // Cleared before onGraphChange so the callback sees the edge as removed.
        e.setGraph(null);
        e.onGraphChange();
    }

    // puts a removed edge back
    public void reInsertEdge(Edge e) {
        // Only a detached edge goes back. An edge still in a graph is left alone, so none is
        // listed twice.
        if (e.getGraph() == null) {
            insertEdge(e);
        }
    }

    public void removeNode(ModelNode n) {
        // Walks a copy because removeEdge changes n.edges.
        for (Edge e : new ArrayList<Edge>(n.edges)) {
            removeEdge(e);
        }
        nodes.remove(n);
        n.graph = null;
    }

    public boolean contains(ModelNode n) {
        return n.getGraph() == this;
    }

    public boolean contains(Edge e) {
        return e.getGraph() == this;
    }

    public int nodeCount() {
        return nodes.size();
    }

    public int edgeCount() {
        return edges.size();
    }

    public NodeCursor nodes() {
        // Cursors walk a copy, so nodes and edges may be removed during the walk.
        return new NodeCursor(new ArrayList<ModelNode>(nodes));
    }

    public EdgeCursor edges() {
        return new EdgeCursor(new ArrayList<Edge>(edges));
    }

    public ModelNode[] getNodeArray() {
        return nodes.toArray(new ModelNode[0]);
    }

    public Edge[] getEdgeArray() {
        return edges.toArray(new Edge[0]);
    }
}
