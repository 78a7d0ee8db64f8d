package A.p;

import java.util.List;

/**
 * A cursor over graph items: A_4() while on one, A() the current one, M() moves on.
 */
public class e {
    private final List<?> items;
    private int pos;

    public e(List<?> items) {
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
    public Object A() {
        return items.get(pos);
    }
}
