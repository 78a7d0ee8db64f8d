package app.diagram;

/**
 * Wraps any object so it can travel with node events.
 */
public class NodeWrapper {
    private final Object value;

    private NodeWrapper(Object value) {
        this.value = value;
    }

    /**
     * A new wrapper on every call; null values are wrapped as well.
     */
    public static NodeWrapper wrap(Object value) {
        return new NodeWrapper(value);
    }

    public Object getValue() {
        return value;
    }
}
