package app.diagram;

import app.diagram.hierarchy.NodeConsumer;
import app.graph.ModelNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The group hierarchy of a diagram: each node's parent group.
 */
class NodeTree implements app.diagram.hierarchy.GroupPolicy {
    /**
     * Maps child to parent; a node without an entry has no parent, and getParent returns null for
     * it.
     */
    private final Map<ModelNode, ModelNode> parents = new HashMap<ModelNode, ModelNode>();
    private final java.util.Set<ModelNode> groups = new java.util.HashSet<ModelNode>();

    public boolean isGroupNode(ModelNode node) {
        return groups.contains(node);
    }

    void setGroupNode(ModelNode node, boolean group) {
        if (group) {
            groups.add(node);
        } else {
            groups.remove(node);
        }
    }

    void setParent(ModelNode node, ModelNode parent) {
        // Replaces any earlier parent; a null parent is stored, so that node counts as a child of
        // group null.
        parents.put(node, parent);
    }

    ModelNode getParent(ModelNode node) {
        return parents.get(node);
    }

    // hands the direct children of the group to the consumer
    void visitChildren(ModelNode group, NodeConsumer consumer) {
        // Scans every entry, so each visit costs one pass over the hierarchy; the order follows
        // the hash map.
        for (Map.Entry<ModelNode, ModelNode> e : parents.entrySet()) {
            if (e.getValue() == group) {
                consumer.visitNode(e.getKey());
            }
        }
    }

    app.graph.NodeCursor children(ModelNode group) {
        ArrayList result = new ArrayList();
        visitChildren(group, new NodeCollector(this, result));
        return new app.graph.NodeCursor(result);
    }
}
