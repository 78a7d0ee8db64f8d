package app.diagram;

/**
 * Binding type of a router configuration: edge selection.
 */
public interface SelectionHandler {
}
