package app.event;

/**
 * A change of a graph; the type says which (4: the graph's structure changed).
 */
public class GraphEvent {
    private final Object source;
    /**
     * Type 4 means the graph's structure changed; other values mean other changes.
     */
    private final int type;

    public GraphEvent(Object source, int type) {
        this.source = source;
        this.type = type;
    }

    public Object getSource() {
        return source;
    }

    public int getType() {
        return type;
    }
}
