package app.diagram;

/**
 * Configuration type of a port configuration: the style of a port.
 */
public interface PortStyle {
}
