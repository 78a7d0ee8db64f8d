package app.diagram;

/**
 * Binding type of a router configuration: paints bends.
 */
public interface BendPainter {
}
