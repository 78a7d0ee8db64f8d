package app.graph;

import java.util.List;

/**
 * Walks a fixed list of nodes: ok() while on a node, node() the current one, next() moves on.
 */
public class NodeCursor {
    private final List<? extends Object> items;
    private int pos;

    public NodeCursor(List<? extends Object> items) {
        this.items = items;
    }

    public boolean ok() {
        // The lower bound matters because prev() can step before the first element.
        return pos >= 0 && pos < items.size();
    }

    public void next() {
        pos++;
    }

    public ModelNode node() {
        // Throws ClassCastException if the element is not a ModelNode.
        return (ModelNode)items.get(pos);
    }

    // the current element, as whatever type the caller reads it (nodes, or edges of an edge cursor)
    @SuppressWarnings("unchecked")
    public <T> T current() {
        return (T)items.get(pos);
    }

    public int size() {
        return items.size();
    }

    public void toLast() {
        // On an empty list this sets pos to -1, so ok() is false.
        pos = items.size() - 1;
    }

    public void prev() {
        pos--;
    }
}
