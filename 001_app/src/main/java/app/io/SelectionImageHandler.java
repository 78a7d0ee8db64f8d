package app.io;

import app.diagram.DiagramView;
import app.diagram.NodeMover;

/**
 * Writes pictures of a diagram graph's current view; the selection is painted only when asked.
 */
public abstract class SelectionImageHandler extends GraphHandler {
    private boolean selectionPainting;

    public void setSelectionPainting(boolean selectionPainting) {
        this.selectionPainting = selectionPainting;
    }

    // a view for exporting the graph
    public DiagramView createView(NodeMover graph) {
        return new DiagramView(graph);
    }
}
