package app.diagram;

import java.awt.RenderingHints;

/**
 * A view of a diagram graph with its rendering hints; its state, which an export view takes over
 * from the on-screen view, is its rendering hints.
 */
public class DiagramView extends GraphView {
    /**
     * Starts without hints. This one instance lives as long as the view, so callers may keep a
     * reference.
     */
    private final RenderingHints renderingHints = new RenderingHints(null);
    private boolean interactive = true;

    public DiagramView(NodeMover graph) {
        super(graph);
    }

    public NodeMover getGraph() {
        return getNodeMover();
    }

    // the live hints, changed in place
    public RenderingHints getRenderingHints() {
        return renderingHints;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    // a copy of the rendering hints
    public Object getViewState() {
        return renderingHints.clone();
    }

    /**
     * Replaces every hint with those of state. State must be a RenderingHints, as getViewState
     * returns, or the cast throws.
     */
    public void setViewState(Object state) {
        renderingHints.clear();
        renderingHints.putAll((RenderingHints)state);
    }
}
