package app.diagram;

/**
 * Implements a visitor to register a {@link ControllerContext} with all visited graphs.
 *
 */
class ContextVisitor implements GraphVisitor {

	ContextVisitor(ControllerContext aControllerContext) {
		controllerContext = aControllerContext;
	}

	@Override
	public void visit(final app.graph.Graph aUE) {
		aUE.setContext(controllerContext);
		// NodeMover graphs also receive the context as an EditorContext; the cast throws
		// ClassCastException if it is not one.
		if (aUE instanceof NodeMover) {
			((NodeMover)aUE).setEditorContext((EditorContext)controllerContext);
		}
	}

	private final ControllerContext controllerContext;
}
