package app.diagram;

/**
 * Configuration type of a node realizer configuration: an image.
 */
public interface ImageRealizer {
}
