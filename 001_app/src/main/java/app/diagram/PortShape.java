package app.diagram;

/**
 * Configuration type of a port configuration: the shape of a port.
 */
public interface PortShape {
}
