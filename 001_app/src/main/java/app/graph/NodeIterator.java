package app.graph;

import java.util.List;

/**
 * Walks a fixed list of items: ok() while on one, current() the current one, next() moves on.
 */
public class NodeIterator {
    private final List<?> items;
    private int pos;

    /**
     * The list is used as given, so changes to it show in the walk.
     */
    public NodeIterator(List<?> items) {
        this.items = items;
    }

    public boolean ok() {
        return pos < items.size();
    }

    public Object current() {
        // Throws IndexOutOfBoundsException once ok() is false.
        return items.get(pos);
    }

    public void next() {
        pos++;
    }
}
