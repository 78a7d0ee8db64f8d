package app.diagram;

/**
 * Binding type of a router configuration: edge state.
 */
public interface EdgeStateHandler {
}
