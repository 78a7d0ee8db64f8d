package app.graph;

import java.util.List;

/**
 * Walks a fixed list of edges: ok() while on an edge, edge() the current one, next() moves on.
 */
public class EdgeCursor {
    private final List<Edge> items;
    private int pos;

    /**
     * The list is used as given. Graph and EdgeList pass a copy, so later changes do not move the
     * walk.
     */
    public EdgeCursor(List<Edge> items) {
        this.items = items;
    }

    public boolean ok() {
        return pos < items.size();
    }

    public void next() {
        pos++;
    }

    public Edge edge() {
        // Throws IndexOutOfBoundsException once ok() is false.
        return items.get(pos);
    }

    public int size() {
        return items.size();
    }
}
