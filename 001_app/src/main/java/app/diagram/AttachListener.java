package app.diagram;

/**
 * Binding type of a router configuration: told when the configuration is attached to an edge.
 */
public interface AttachListener {
    /**
     * Called once the configuration is attached to this edge.
     */
    void attached(RoutedEdge edge);
}
