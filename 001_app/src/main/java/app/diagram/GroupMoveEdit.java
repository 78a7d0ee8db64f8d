/*
 * Undoable move of a node between two editor-state snapshots; undo and redo hand the target
 * snapshot to the node's NodeMover.
 */
package app.diagram;

import app.graph.ModelNode;

class GroupMoveEdit extends GraphEdit {
	EditorState before;
	EditorState after;
	private boolean includeChildren;

	GroupMoveEdit(EditorState before, EditorState after, boolean includeChildren) {
		this.includeChildren = includeChildren;
		this.before = before;
		this.after = after;
	}

	@Override
	public void undo() {
		super.undo();
		ModelNode node = after.getNode();
		NodeMover mover = (NodeMover) node.getMover();
		// With includeChildren, the snapshot being restored first takes the other snapshot's state
		// value before the move.
		if (includeChildren) {
			before.setState(after.getState());
		}
		mover.move(node, before);
	}

	@Override
	public void redo() {
		super.redo();
		ModelNode node = before.getNode();
		NodeMover mover = (NodeMover) node.getMover();
		if (includeChildren) {
			after.setState(before.getState());
		}
		mover.move(node, after);
	}

}
