package app.diagram;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.dnd.Autoscroll;
import java.awt.geom.Point2D;

import javax.swing.JComponent;

/**
 * The canvas that shows the graph of a {@link NodeMover}: a zoom and the world point at the view's
 * centre map world to view coordinates. It paints the graph through its renderer, then its overlays.
 */
public class GraphView extends JComponent implements ZoomModel, Autoscroll, CanvasView {
    private final NodeMover nodeMover;
    /**
     * Zoom 1 shows world lengths at view size; the centre starts at the world origin.
     */
    private double zoom = 1;
    private double centerX;
    private double centerY;
    private int updates;
    private final java.util.List<Drawable> overlays = new java.util.ArrayList<Drawable>();
    private DiagramRenderer renderer;

    public GraphView(NodeMover nodeMover) {
        this.nodeMover = nodeMover;
        ViewRenderer r = new ViewRenderer();
        r.setView(this);
        renderer = r;
    }

    public NodeMover getNodeMover() {
        return nodeMover;
    }

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
    }

    public Point2D getCenter() {
        return new Point2D.Double(centerX, centerY);
    }

    public void setCenter(double x, double y) {
        centerX = x;
        centerY = y;
    }

    // the zoom, as the factor from world to view lengths
    public double scale() {
        return zoom;
    }

    // redraws the view
    public void update() {
        updateView();
    }

    public Dimension getViewSize() {
        return getSize();
    }

    // fits the world box into the view: the largest zoom that shows all of it, centred on it
    public void setBox(double x, double y, double w, double h) {
        Dimension size = getViewSize();
        // The smaller ratio makes both axes fit: a 400x300 view and a 200x50 box give min(2, 6) =
        // 2. A zero width or height gives infinity on that axis, so the other axis decides.
        setZoom(Math.min(size.width / w, size.height / h));
        setCenter(x + w / 2, y + h / 2);
    }

    // the inverse direction zooms by the reciprocal factor
    public void zoomAtPoint(double newZoom, Point2D pos, boolean inverse) {
        // Inverse with zoom 2 and newZoom 4 gives 2 * 2 / 4 = 1; the centre moves to pos either
        // way.
        setZoom(inverse ? zoom * zoom / newZoom : newZoom);
        setCenter(pos.getX(), pos.getY());
    }

    public Autoscroll getAutoscroll() {
        return this;
    }

    public Insets getAutoscrollInsets() {
        return new Insets(20, 20, 20, 20);
    }

    // moves the centre towards the cursor location given in view coordinates
    public void autoscroll(java.awt.Point cursorLocn) {
        Dimension size = getViewSize();
        // Moves a tenth of the cursor's offset from the view centre, in world units: 100 px right
        // at zoom 2 moves the centre by 5.
        setCenter(centerX + (cursorLocn.x - size.width / 2.0) / zoom / 10, centerY + (cursorLocn.y - size.height / 2.0) / zoom / 10);
    }

    public void updateView() {
        // Counts every redraw request, including those made through refresh and update.
        updates++;
        repaint();
    }

    public void refresh() {
        updateView();
    }

    // the nodes at the world point (x, y), topmost first
    public HitInfo hitTest(double x, double y, int mask, boolean firstOnly) {
        // The backward order puts the topmost node first, so firstOnly keeps that node.
        return new HitInfo(nodeMover, new SimpleRouter().backwardIterator(nodeMover, mask), x, y, firstOnly);
    }

    public DiagramRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(DiagramRenderer renderer) {
        this.renderer = renderer;
    }

    // the overlays are drawn in view coordinates
    protected void paintComponent(Graphics g) {
        // The graph is painted first so that the overlays end up on top of it.
        renderer.paint((Graphics2D)g);
        for (Drawable d : overlays) {
            d.paint((Graphics2D)g);
        }
    }

    public void addOverlay(Drawable d) {
        overlays.add(d);
    }

    public void removeOverlay(Drawable d) {
        overlays.remove(d);
    }

    public java.util.List<Drawable> getOverlays() {
        return overlays;
    }

    // how often the view was asked to redraw
    public int getUpdateCount() {
        return updates;
    }
}
