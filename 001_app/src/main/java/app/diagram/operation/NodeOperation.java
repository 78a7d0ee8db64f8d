package app.diagram.operation;

import app.graph.NodeGroup;

/**
 * Does something to a group of nodes, e.g. removes or aligns them.
 */
public interface NodeOperation {
    /**
     * Gets all the nodes to act on as one group.
     */
    void apply(NodeGroup nodes);
}
