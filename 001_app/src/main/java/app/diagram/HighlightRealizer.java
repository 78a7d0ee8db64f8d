package app.diagram;

/**
 * Configuration type of a node realizer configuration: highlighting.
 */
public interface HighlightRealizer {
}
