package app.model;

/**
 * An edge of the model between two nodes; {@link app.graph.Edge} is the one the graphs make.
 */
public abstract class Edge implements app.base.Edge {
    /**
     * Source and target give the direction of the edge.
     */
    public abstract ModelNode getSource();

    public abstract ModelNode getTarget();
}
