package app.diagram.hierarchy;

import app.graph.ModelNode;

/**
 * Says which nodes are groups.
 */
public interface GroupPolicy {
    /**
     * Decides for one node at a time.
     */
    boolean isGroupNode(ModelNode node);
}
