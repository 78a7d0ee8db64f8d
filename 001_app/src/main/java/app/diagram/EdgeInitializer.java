package app.diagram;

/**
 * Binding type of a router configuration: initialises new edges.
 */
public interface EdgeInitializer {
}
