package app.io;

import app.diagram.DiagramView;
import app.diagram.NodeMover;

import java.awt.Graphics2D;

/**
 * Writes pictures of a diagram graph's current view; the selection is painted only when asked.
 */
public abstract class SelectionImageHandler extends GraphHandler {
    private boolean selectionPainting;

    public void setSelectionPainting(boolean selectionPainting) {
        this.selectionPainting = selectionPainting;
    }

    // paints the view's graph; the selection is taken off while it is painted unless asked for
    protected void paint(NodeMover graph, DiagramView view, Graphics2D g) {
        // Saved before unselecting so restoreState can put the selection back after painting.
        Object selection = graph.getSavedState();
        if (!selectionPainting) {
            // With selection painting off, nothing is shown selected in the picture.
            graph.unselectAll();
        }
        view.getRenderer().paint(g);
        graph.restoreState(selection);
    }

    // a view for exporting the graph
    public DiagramView createView(NodeMover graph) {
        return new DiagramView(graph);
    }
}
