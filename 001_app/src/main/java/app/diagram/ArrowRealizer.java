package app.diagram;

/**
 * Configuration type of a node realizer configuration: arrows.
 */
public interface ArrowRealizer {
}
