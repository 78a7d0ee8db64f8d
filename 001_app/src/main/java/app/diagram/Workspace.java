package app.diagram;

/**
 * The place a diagram is edited: its graph and the view showing it.
 */
public class Workspace {
    /**
     * Both are fixed at construction.
     */
    private final NodeMover nodeMover;
    private final GraphView view;

    public Workspace(NodeMover nodeMover, GraphView view) {
        this.nodeMover = nodeMover;
        this.view = view;
    }

    public NodeMover getNodeMover() {
        return nodeMover;
    }

    public GraphView getView() {
        return view;
    }

    public void refresh() {
        // A workspace without a view is allowed; refresh then does nothing.
        if (view != null) {
            view.refresh();
        }
    }
}
