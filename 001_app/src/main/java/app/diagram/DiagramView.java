package app.diagram;

import java.awt.RenderingHints;
import java.awt.geom.Point2D;

/**
 * A view of a diagram graph with its rendering hints; its state is its zoom and centre.
 */
public class DiagramView extends GraphView {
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

    // {zoom, centre x, centre y}
    public Object getViewState() {
        Point2D c = getCenter();
        return new double[]{getZoom(), c.getX(), c.getY()};
    }

    public void setViewState(Object state) {
        double[] s = (double[])state;
        setZoom(s[0]);
        setCenter(s[1], s[2]);
    }
}
