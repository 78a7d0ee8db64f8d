package app.diagram;

/**
 * Configuration type of a node realizer configuration: the model object.
 */
public interface ModelRealizer {
}
