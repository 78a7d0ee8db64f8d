package app.graph;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of edges.
 */
public class EdgeList extends ArrayList<Edge> {
    public EdgeList() {
    }

    public EdgeList(Collection<Edge> c) {
        super(c);
    }

    public EdgeList(Edge e) {
        add(e);
    }

    public EdgeList(EdgeCursor c) {
        // Walks the cursor to its end, so it is used up afterwards.
        for (; c.ok(); c.next()) {
            add(c.edge());
        }
    }

    public EdgeCursor edges() {
        // The cursor walks a copy, so edges added later are not visited.
        return new EdgeCursor(new ArrayList<Edge>(this));
    }
}
