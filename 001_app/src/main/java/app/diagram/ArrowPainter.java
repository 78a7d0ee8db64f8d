package app.diagram;

/**
 * Binding type of a router configuration: paints arrows.
 */
public interface ArrowPainter {
}
