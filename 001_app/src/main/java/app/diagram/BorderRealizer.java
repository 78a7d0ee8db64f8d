package app.diagram;

/**
 * Configuration type of a node realizer configuration: the border.
 */
public interface BorderRealizer {
}
