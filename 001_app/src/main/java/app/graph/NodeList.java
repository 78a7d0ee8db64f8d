package app.graph;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of nodes.
 */
public class NodeList extends ArrayList<Object> {
    public NodeList() {
    }

    public NodeList(Collection<?> c) {
        super(c);
    }

    public NodeList(NodeCursor c) {
        for (; c.ok(); c.next()) {
            // current() does not cast, so elements of any kind are copied.
            add(c.<Object>current());
        }
    }

    public NodeCursor nodes() {
        // The cursor walks a copy, so later changes to the list are not seen.
        return new NodeCursor(new ArrayList<Object>(this));
    }

    // a cursor over the elements, whatever they are
    public NodeCursor cursor() {
        return nodes();
    }
}
