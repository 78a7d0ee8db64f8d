package app.diagram;

/**
 * Configuration type of a node realizer configuration: the fill.
 */
public interface FillRealizer {
}
