package app.diagram;

/**
 * Binding type of a router configuration: edits bends; every router needs one.
 */
public interface BendHandler {
}
