package app.model;

import java.util.List;

/**
 * Walks a fixed list of edges: hasNext() while on one, getCurrent() the current one, moveNext()
 * moves on.
 */
public class NodeCursor {
    /**
     * The list is read live, so changes to it show in the walk.
     */
    private final List<? extends Edge> edges;
    private int pos;

    public NodeCursor(List<? extends Edge> edges) {
        this.edges = edges;
    }

    public boolean hasNext() {
        return pos < edges.size();
    }

    public Edge getCurrent() {
        // Valid only while hasNext is true; past the end the list throws.
        return edges.get(pos);
    }

    public void moveNext() {
        pos++;
    }
}
