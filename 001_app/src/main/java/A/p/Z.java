package A.p;

/**
 * A graph event: its type (A), the item it is about (A_4) and the graph (A_5).
 */
public class Z {
    private final int type;
    private final Object data;
    private final m graph;

    /**
     * Type codes are those listed on m, and data is null for batch events.
     */
    public Z(int type, Object data, m graph) {
        this.type = type;
        this.data = data;
        this.graph = graph;
    }

    public int A() {
        return type;
    }

    public Object A_4() {
        return data;
    }

    public m A_5() {
        return graph;
    }
}
