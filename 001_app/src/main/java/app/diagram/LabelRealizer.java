package app.diagram;

/**
 * Configuration type of a node realizer configuration: the labels.
 */
public interface LabelRealizer {
}
