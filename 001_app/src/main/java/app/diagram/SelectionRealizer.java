package app.diagram;

/**
 * Configuration type of a node realizer configuration: the selection look.
 */
public interface SelectionRealizer {
}
