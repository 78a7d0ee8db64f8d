package app.diagram;

/**
 * Configuration type of port and router configurations: paints ports.
 */
public interface PortPainter {
}
