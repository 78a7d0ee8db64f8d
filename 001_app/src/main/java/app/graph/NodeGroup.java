package app.graph;

/**
 * A set-like group of nodes in insertion order.
 */
public class NodeGroup extends NodeList {
    public NodeGroup() {
    }

    public NodeGroup(NodeCursor c) {
        super(c);
    }

    public boolean add(Object n) {
        // A duplicate returns false. contains is a linear search, so each add costs time in the
        // group size.
        return !contains(n) && super.add(n);
    }
}
