/*
 * Expands one parent node into steps on the owning validator's step list: for each child it queues
 * a link step and a move step, then drops whichever of them validates at once.
 */
package app.diagram;

/**
 * Validation step that walks the child nodes of a node and adds link and move steps for each of them.
 *
 */
final class PendingLinkIterator implements Validatable {

    PendingLinkIterator(LinkValidator aTnv, app.graph.ModelNode aParent) {
	owner = aTnv;
	item = aParent;
	cursor = aTnv.graph.children(aParent);
    }

    @Override
    public boolean isValid() {
	boolean tChange = false;

	// Stops early once the owner has errors, which leaves the cursor valid, so the method then
	// returns false.
	while (cursor.ok() && owner.errors.isEmpty()) {
	    final app.graph.ModelNode tChild = cursor.node();
	    final LinkStep tCmd = new LinkStep(
		owner, item, tChild);
	    
	    owner.steps.add(tCmd);
	    tChange = true;
	    final MoveStep tMove = new MoveStep(owner, tChild);
	    final int tIndex = owner.steps.size();
	    
	    owner.steps.add(tMove);
	    // The move step is removed first, by its index; the link step, now the last entry, goes
	    // only if no errors arose and it validates too.
	    if (tMove.isValid()) {
		owner.steps.remove(tIndex);
		if (owner.errors.isEmpty() && tCmd.isValid()) {
		    owner.steps.remove(owner.steps.size() - 1);
		    tChange = false;
		}
	    }
	    cursor.next();
	}
	// True only when every child was visited and the last child's steps were all removed.
	return !cursor.ok() && !tChange;
    }

    private final app.graph.ModelNode item;

    private final app.graph.NodeCursor cursor;
    private final LinkValidator owner;
}
