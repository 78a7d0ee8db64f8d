package A.p;

import java.util.List;

/**
 * A cursor over nodes: A_4() while on one, A_8() the current one, M() moves on.
 */
public class T {
    private final List<?> items;
    private int pos;

    /**
     * A cursor is created through g.A_12, which hands it a fresh copy.
     */
    T(List<?> items) {
        this.items = items;
    }

    public boolean A_4() {
        return pos < items.size();
    }

    public void M() {
        pos++;
    }

    /**
     * Call this only while A_4 is true; past the end, List.get throws IndexOutOfBoundsException.
     */
    public P A_8() {
        return (P)items.get(pos);
    }
}
