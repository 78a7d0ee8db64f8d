package app.diagram;

/**
 * Configuration type of a node realizer configuration: the node shape.
 */
public interface ShapeRealizer {
}
