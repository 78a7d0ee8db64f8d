package app.diagram;

/**
 * Binding type of a router configuration: paints handles.
 */
public interface HandlePainter {
}
