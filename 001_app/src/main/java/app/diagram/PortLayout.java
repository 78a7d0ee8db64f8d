package app.diagram;

/**
 * Configuration type of a port configuration: how a port is placed on its node.
 */
public interface PortLayout {
}
