package app.diagram;

/**
 * Configuration type of a node realizer configuration: connections.
 */
public interface ConnectionRealizer {
}
