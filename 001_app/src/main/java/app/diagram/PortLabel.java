package app.diagram;

/**
 * Configuration type of a port configuration: the label of a port.
 */
public interface PortLabel {
}
