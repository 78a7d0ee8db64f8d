package app.graph;

/**
 * The shape of a port on an edge end.
 */
public interface PortShape {
}
