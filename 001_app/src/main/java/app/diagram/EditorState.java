package app.diagram;

import app.graph.ModelNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * The drawn state of a node: its box, fill colour, a flag, whether it is selected and an opaque state
 * payload; paints the node as a filled rectangle, highlighted when selected.
 */
public class EditorState {
    /** Flags read by opaque checks; false. */
    public static boolean ENABLED;
    public static boolean debugFlag;

    private ModelNode node;
    private double x;
    private double y;
    /**
     * A new state is a 30 by 30 box at the origin.
     */
    private double width = 30;
    private double height = 30;
    private Color fillColor = Color.LIGHT_GRAY;
    private boolean flag;
    private boolean selected;
    private Object state;

    public ModelNode getNode() {
        return node;
    }

    void setNode(ModelNode node) {
        this.node = node;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public void setFrame(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getCenterX() {
        // For example, x 10 and width 30 give centre 25.
        return x + width / 2;
    }

    public double getCenterY() {
        return y + height / 2;
    }

    public void setCenter(double cx, double cy) {
        // Keeps the size and moves the box. Centre (25, 25) with size 30 puts the corner at (10,
        // 10).
        setLocation(cx - width / 2, cy - height / 2);
    }

    public boolean contains(double px, double py) {
        // Inclusive on all sides, so a point on the border counts as inside.
        return px >= x && py >= y && px <= x + width && py <= y + height;
    }

    public boolean intersects(Rectangle2D r) {
        return r.intersects(x, y, width, height);
    }

    // adds this node's box to r
    public void unionBounds(Rectangle2D r) {
        // An empty r is replaced, not grown. Otherwise a fresh rectangle at the origin would
        // stretch the union to (0, 0). An r with a width or height of zero or less counts as
        // empty.
        if (r.isEmpty()) {
            r.setRect(x, y, width, height);
        } else {
            r.add(new Rectangle2D.Double(x, y, width, height));
        }
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Object getState() {
        return state;
    }

    public void setState(Object state) {
        this.state = state;
    }

    public void paint(Graphics2D g) {
        paintNode(g);
    }

    public void paintNode(Graphics2D g) {
        g.setColor(fillColor);
        g.fill(new Rectangle2D.Double(x, y, width, height));
        if (selected) {
            // the highlight of a selected edge, laid over the fill
            g.setPaint(EdgeRealizer.getDefaultHighlightPaint());
            g.fill(new Rectangle2D.Double(x, y, width, height));
        }
        // The outline goes last, over the fill and any highlight.
        g.setColor(Color.BLACK);
        g.draw(new Rectangle2D.Double(x, y, width, height));
    }

    // the quick look: only the box outline
    public void paintSloppy(Graphics2D g) {
        // Drawn in the fill colour, not black.
        g.setColor(fillColor);
        g.draw(new Rectangle2D.Double(x, y, width, height));
    }

    // a new state with the box, colour and payload of the given one
    public EditorState createCopy(EditorState realizer) {
        // The node, flag and selection are not copied, and the payload object is shared with the
        // original.
        EditorState copy = new EditorState();
        copy.setFrame(realizer.x, realizer.y, realizer.width, realizer.height);
        copy.fillColor = realizer.fillColor;
        copy.state = realizer.state;
        return copy;
    }
}
