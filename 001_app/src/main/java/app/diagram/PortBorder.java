package app.diagram;

/**
 * Configuration type of a port configuration: the border of a port.
 */
public interface PortBorder {
}
