package app.diagram;

/**
 * Configuration type of a node realizer configuration: the ports.
 */
public interface PortRealizer {
}
