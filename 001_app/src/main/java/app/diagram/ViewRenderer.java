package app.diagram;

import java.awt.Graphics2D;

/**
 * Renders the graph of the view it is set to, in world coordinates of that view, with a
 * {@link LayeredPainter}.
 */
public class ViewRenderer implements DiagramRenderer {
    private GraphView view;
    private final LayeredPainter painter = new LayeredPainter();

    public void setView(GraphView view) {
        this.view = view;
    }

    public GraphView getView() {
        return view;
    }

    public void paint(Graphics2D g) {
        // Works on a copy so the caller's transform is untouched; the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D)g.create();
        java.awt.Dimension size = view.getViewSize();
        java.awt.geom.Point2D c = view.getCenter();
        // Order matters: shift to the middle, zoom, then move the world centre to the origin. With
        // size 200x100, zoom 2 and centre (10, 5), world (10, 5) lands at (100, 50).
        g2.translate(size.width / 2.0, size.height / 2.0);
        g2.scale(view.getZoom(), view.getZoom());
        g2.translate(-c.getX(), -c.getY());
        painter.paint(g2, view.getNodeMover());
        g2.dispose();
    }
}
