package app.diagram;

import app.graph.Edge;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * The drawn state of an edge: colour, line style, arrows and bends. Its path runs from the source
 * anchor through the bends to the target anchor and is painted by an {@link EdgePainter}.
 */
public abstract class EdgeRealizer {
    /**
     * Alpha 128, so what lies below stays visible. Selected nodes use the same paint.
     */
    private static final Paint HIGHLIGHT_PAINT = new Color(255, 200, 0, 128);
    /**
     * A single shared stroke, fixed when the class is loaded.
     */
    private static final Stroke HIGHLIGHT_STROKE = LineStyle.create(3f, LineStyle.CAP_ROUND, LineStyle.JOIN_ROUND, 10f, null, 0f);

    private Edge edge;
    private Color lineColor = Color.BLACK;
    private LineStyle lineStyle = LineStyle.LINE_1;
    private Arrows arrows = Arrows.TARGET;
    private boolean smoothed;
    private boolean selected;
    private final EdgeLayout layout = new EdgeLayout();
    // edges meet their nodes at the centres
    private final Anchor sourceAnchor = new Anchor(0, 0);
    private final Anchor targetAnchor = new Anchor(0, 0);
    /**
     * Each realizer starts with its own EdgePainter; setRenderer replaces it.
     */
    private EdgeRenderer renderer = new EdgePainter();

    public Edge getEdge() {
        return edge;
    }

    /**
     * Until this is called getEdge is null, and every method that reads the end nodes fails.
     */
    void setOwner(Edge edge) {
        this.edge = edge;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    public LineStyle getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(LineStyle lineStyle) {
        this.lineStyle = lineStyle;
    }

    public Arrows getArrows() {
        return arrows;
    }

    public void setArrows(Arrows arrows) {
        this.arrows = arrows;
    }

    public boolean usesSmoothedPath() {
        return smoothed;
    }

    public void setSmoothedPath(boolean smoothed) {
        this.smoothed = smoothed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The line paint is the line colour itself.
     */
    public Paint getLinePaint() {
        return lineColor;
    }

    /**
     * The line style serves directly as the stroke.
     */
    public Stroke getLineStroke() {
        return lineStyle;
    }

    public static Paint getDefaultHighlightPaint() {
        return HIGHLIGHT_PAINT;
    }

    public static Stroke getDefaultHighlightStroke() {
        return HIGHLIGHT_STROKE;
    }

    public EdgeLayout getLayout() {
        return layout;
    }

    public void setRenderer(EdgeRenderer renderer) {
        this.renderer = renderer;
    }

    // the states of the end nodes, from the diagram graph the edge lies in
    public EditorState getSourceState() {
        // The edge's graph must be a NodeMover, or the cast throws.
        return ((NodeMover)edge.getGraph()).getRealizer(edge.source());
    }

    public EditorState getTargetState() {
        return ((NodeMover)edge.getGraph()).getRealizer(edge.target());
    }

    public Anchor getSourceAnchor() {
        return sourceAnchor;
    }

    public Anchor getTargetAnchor() {
        return targetAnchor;
    }

    public Point2D getSourcePoint() {
        EditorState s = getSourceState();
        // Recomputed on every call from the node's current state, so moving a node moves the end
        // point.
        return new Point2D.Double(sourceAnchor.getX(s), sourceAnchor.getY(s));
    }

    public Point2D getTargetPoint() {
        EditorState t = getTargetState();
        return new Point2D.Double(targetAnchor.getX(t), targetAnchor.getY(t));
    }

    public EndStyle getSourceEndStyle() {
        // Only SOURCE and BOTH put an arrow at the source; TARGET and BOTH put one at the target.
        return arrows == Arrows.SOURCE || arrows == Arrows.BOTH ? EndStyle.ARROW : EndStyle.NONE;
    }

    public EndStyle getTargetEndStyle() {
        return arrows == Arrows.TARGET || arrows == Arrows.BOTH ? EndStyle.ARROW : EndStyle.NONE;
    }

    // source point, bends, target point
    public GeneralPath getPath() {
        // With no bends the path is one straight segment from the source point to the target
        // point.
        GeneralPath p = new GeneralPath();
        Point2D s = getSourcePoint();
        p.moveTo(s.getX(), s.getY());
        for (int i = 0; i < layout.bendCount(); i++) {
            p.lineTo(layout.getBend(i).getX(), layout.getBend(i).getY());
        }
        Point2D t = getTargetPoint();
        p.lineTo(t.getX(), t.getY());
        return p;
    }

    public void paint(Graphics2D g) {
        // The path is built afresh for each paint.
        renderer.paintEdge(this, layout, getPath(), g, selected);
    }

    // the quick look: a straight line between the ends
    public void paintSloppy(Graphics2D g) {
        g.setColor(lineColor);
        Point2D s = getSourcePoint();
        Point2D t = getTargetPoint();
        // Bends are ignored and the coordinates are truncated to ints.
        g.drawLine((int)s.getX(), (int)s.getY(), (int)t.getX(), (int)t.getY());
    }

    public void paintAuxiliary(Graphics2D g) {
    }

    public void paintLabels(Graphics2D g) {
    }

    public void paintBaseLine(Graphics2D g) {
    }

    // small squares on the bends
    public void paintBends(Graphics2D g) {
        // Only a selected edge shows its bends.
        if (selected) {
            for (int i = 0; i < layout.bendCount(); i++) {
                // 5 by 5 squares centred on the bend. For example, a bend at x 10 fills 8..12.
                g.fillRect((int)layout.getBend(i).getX() - 2, (int)layout.getBend(i).getY() - 2, 5, 5);
            }
        }
    }

    public void paintHighlightedBends(Graphics2D g) {
        paintBends(g);
    }

    /**
     * Returns a new realizer with the state of other; copy passes this.
     */
    public abstract EdgeRealizer createCopy(EdgeRealizer other);

    public EdgeRealizer copy() {
        return createCopy(this);
    }

    // called when the edge is added to or removed from a graph; the path is computed from the
    // ends on every paint, so nothing is kept to update
    void onEdgeChanged() {
    }
}
