package app.diagram;

import java.awt.event.ActionEvent;

/**
 * Applies the node operation of this action to the matching nodes of the target view.
 *
 * <p />
 *
 * The previously selected nodes are selected again afterwards if {@link #restoresSelection()} says so.<p />
 *
 */
public class SelectItemsAction extends ViewAction {

	/**
	 * Create instance without an explicit target view.
	 *
	 */
	public SelectItemsAction() {
		this(null);
	}

	/**
	 * Create instance and set explicit specified target.
	 *
	 * <p />
	 *
	 * @param aB Explicit set {@link GraphView} for this action, can be <code>null</code>.
	 */
	public SelectItemsAction(GraphView aB) {
		super(EditActions.SELECT_ITEMS.toString(), aB);
	}

	@Override
	public void actionPerformed(ActionEvent aE) {
		// Without a resolvable view the action does nothing.
		final GraphView tB = getView(aE);

		if (tB != null) {
			selectItems(tB);
			// The mover is refreshed after the operation so the view shows the changes.
			tB.getNodeMover().refresh();
		}
	}

	/**
	 * Perform the actual operation.
	 *
	 * <p />
	 *
	 * @param aB Current view.
	 */
	public void selectItems(GraphView aB) {
		final NodeMover tCWM = aB.getNodeMover();
		final app.diagram.operation.NodeOperation tTree = getOperation(tCWM);

		// Without an operation nothing is changed, including the selection.
		if (tTree == null) {
			return;
		}
		app.graph.NodeGroup tDeselect = new app.graph.NodeGroup();
		app.graph.NodeCursor tElement = tCWM.nodes();

		// Candidates are collected first, so the operation runs only after the walk over the
		// mover's nodes has finished.
		while (tElement.ok()) {
			final app.graph.ModelNode tParent = tElement.node();

			if (canSelect(tCWM, tParent)) {
				tDeselect.add(tParent);
			}
			tElement.next();
		}

		// Remember the current selection
		app.graph.NodeGroup tSelection = new app.graph.NodeGroup(tCWM.selectedNodes());

		if (!tDeselect.isEmpty()) {
			// The finally block ends the update even when the operation throws, so beginUpdate and
			// endUpdate always stay paired.
			tCWM.beginUpdate();
			try {
				// The edit is created before the operation and handed to onEditComplete after it,
				// so subclasses can see the state on both sides.
				app.graph.NodeList tEdit = createEdit(tDeselect, tCWM);

				tTree.apply(tDeselect);
				onEditComplete(tEdit, tCWM);
			} finally {
				tCWM.endUpdate();
			}
		}
		app.graph.NodeCursor tMarked = tSelection.nodes();

		while (tMarked.ok()) {
			final app.graph.ModelNode tModelNode = tMarked.node();

			// Restoring only sets nodes selected; nodes that were not selected before are not
			// deselected here.
			if (restoresSelection()) {
				tCWM.setSelected(tModelNode, true);
			}
			tMarked.next();
		}
	}

	/**
	 * Subclasses can selectively filter which elements are to be processed.
	 *
	 * <p />
	 *
	 * @param aCWM The current node mover.
	 * @param aModelNode The candidate element.
	 *
	 * @return {@code true}, if the operation should be applied to <code>aModelNode</code>, {@code false} otherwise.
	 */
	protected boolean canSelect(NodeMover aCWM, app.graph.ModelNode aModelNode) {
		// By default the operation applies only to nodes that are currently selected.
		return aCWM.isSelected(aModelNode);
	}

	/**
	 * The default implementation creates a blank {@link app.graph.NodeList}.
	 *
	 * <p />
	 *
	 * @param aDeselect The nodes the operation is applied to.
	 * @param aCWM Current node mover.
	 *
	 * @return The new edit.
	 */
	protected app.graph.NodeList createEdit(app.graph.NodeGroup aDeselect, NodeMover aCWM) {
		return new app.graph.NodeList();
	}

	/**
	 * Callback called after the operation has been applied.
	 *
	 * <p />
	 *
	 * @param aEdit The edit created by {@link #createEdit(app.graph.NodeGroup, NodeMover)}.
	 * @param aCWM  Current {@link NodeMover}.
	 */
	protected void onEditComplete(app.graph.NodeList aEdit, NodeMover aCWM) {
	}
}
