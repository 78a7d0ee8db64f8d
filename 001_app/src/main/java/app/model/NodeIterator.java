package app.model;

import java.util.List;

/**
 * Walks a fixed list of nodes: hasNext() while on one, getCurrent() the current one, moveNext()
 * moves on.
 */
public class NodeIterator {
    /**
     * The list is read live, so changes to it show in the walk.
     */
    private final List<? extends ModelNode> nodes;
    private int pos;

    public NodeIterator(List<? extends ModelNode> nodes) {
        this.nodes = nodes;
    }

    public boolean hasNext() {
        return pos < nodes.size();
    }

    public ModelNode getCurrent() {
        // Valid only while hasNext is true; past the end the list throws.
        return nodes.get(pos);
    }

    public void moveNext() {
        pos++;
    }
}
