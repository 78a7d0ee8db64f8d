package app.diagram;

/**
 * Configuration type of a node realizer configuration: the shadow.
 */
public interface ShadowRealizer {
}
