package A.p;

import java.util.ArrayList;

/**
 * A group of nodes in insertion order.
 */
public class g extends ArrayList<Object> {
    public g() {
    }

    public g(P node) {
        add(node);
    }

    public g(T cursor) {
        // Drains the given cursor, leaving it at its end.
        for (; cursor.A_4(); cursor.M()) {
            add(cursor.A_8());
        }
    }

    public g(app.graph.NodeCursor cursor) {
        for (; cursor.ok(); cursor.next()) {
            add(cursor.node());
        }
    }

    // the first node
    public P N_8() {
        // Throws IndexOutOfBoundsException on an empty group and ClassCastException when the first
        // item is not a P.
        return (P)get(0);
    }

    public T A_12() {
        // The cursor walks a copy, so later changes to the group do not reach it.
        return new T(new ArrayList<Object>(this));
    }
}
