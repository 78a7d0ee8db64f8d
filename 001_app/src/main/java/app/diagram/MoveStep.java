package app.diagram;

import app.graph.ModelNode;

/**
 * Checks that a child still lies in the diagram graph; records an error otherwise.
 */
class MoveStep implements Validatable {
    private final LinkValidator owner;
    private final ModelNode child;

    MoveStep(LinkValidator owner, ModelNode child) {
        this.owner = owner;
        this.child = child;
    }

    public boolean isValid() {
        // Compares by identity against the validator's model; a failing child is added to the
        // errors on each check.
        if (child.getGraph() == owner.model) {
            return true;
        }
        owner.errors.add(child);
        return false;
    }
}
