package app.diagram;

/**
 * Binding type of a router configuration: edge bounds.
 */
public interface EdgeBoundsCalculator {
}
