package app.model;

/**
 * A node of the model; {@link app.graph.ModelNode} is the one the graphs make.
 */
public abstract class ModelNode {
}
