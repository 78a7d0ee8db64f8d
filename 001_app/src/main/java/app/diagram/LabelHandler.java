package app.diagram;

/**
 * Binding type of a router configuration: edge labels.
 */
public interface LabelHandler {
}
