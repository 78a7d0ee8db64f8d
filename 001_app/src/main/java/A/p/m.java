package A.p;

import app.graph.ModelNode;
import app.graph.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * A graph of {@link P} nodes and {@link j} edges that tells its listeners ({@link x}) of changes
 * with {@link Z} events: 0 node created, 2 node about to be removed, 3 node removed, 11 a group of
 * nodes moved in, 12/13 a batch of changes begins/ends.
 */
public class m extends app.graph.Graph {
    /**
     * Listeners are told in the order they were added.
     */
    private final List<x> listeners = new ArrayList<x>();

    protected ModelNode newNode() {
        return new P(this);
    }

    // a new node
    public P N_10() {
        P n = (P)createNode();
        // Event 0 fires after creation, so listeners see a node already in the graph.
        fire(new Z(0, n, this));
        return n;
    }

    public j createEdge(Node source, Node target) {
        return new j(this, (P)source, (P)target);
    }

    // removes the node
    public void p(P node) {
        // Event 2 fires while the node is still in the graph and event 3 after it is gone. A
        // listener that needs the node's edges must act on event 2.
        fire(new Z(2, node, this));
        removeNode(node);
        fire(new Z(3, node, this));
    }

    // links child under parent with a tree edge parent -> child; no link for a null parent
    public j A_23(P child, P parent) {
        return parent == null ? null : createEdge(parent, child);
    }

    // the nodes moved in from another graph, as one event
    public void moved(g nodes) {
        // This only tells listeners; the nodes themselves are not changed here.
        fire(new Z(11, nodes, this));
    }

    public void beginBatch() {
        fire(new Z(12, null, this));
    }

    public void endBatch() {
        fire(new Z(13, null, this));
    }

    public void A(x listener) {
        listeners.add(listener);
    }

    public void fire(Z event) {
        // A copy lets a listener add listeners while an event is being told; those join from the
        // next event.
        for (x l : new ArrayList<x>(listeners)) {
            l.onGraphEvent(event);
        }
    }

    // the nodes, as a cursor
    public T A_12() {
        // The cursor walks a copy of the node list taken now, so later removals do not shorten it.
        return new g(nodes()).A_12();
    }
}
