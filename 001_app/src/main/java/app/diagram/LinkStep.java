package app.diagram;

import app.graph.ModelNode;

/**
 * Checks that a child's parent in the hierarchy is the given group; records an error otherwise.
 */
class LinkStep implements Validatable {
    private final LinkValidator owner;
    private final ModelNode parent;
    private final ModelNode child;

    LinkStep(LinkValidator owner, ModelNode parent, ModelNode child) {
        this.owner = owner;
        this.parent = parent;
        this.child = child;
    }

    public boolean isValid() {
        // Compares by identity; a child with no recorded parent matches only a null group.
        if (owner.graph.getParent(child) == parent) {
            return true;
        }
        // Each failed check adds the child again.
        owner.errors.add(child);
        return false;
    }
}
