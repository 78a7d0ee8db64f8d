package app.diagram;

/**
 * Binding type of a router configuration: computes the path of an edge; every router needs one.
 */
public interface PathCalculator {
}
