package app.diagram;

/**
 * Configuration type of a node realizer configuration: clipping.
 */
public interface ClipRealizer {
}
