package app.diagram;

/**
 * Where an edge meets its node: an offset from the node's centre.
 */
public class Anchor {
    private final double dx;
    private final double dy;

    public Anchor(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public double getX(EditorState node) {
        // The offset is added to the node's current centre on every call, so the anchor follows
        // the node. For example, centre 50 and dx 5 give 55.
        return node.getCenterX() + dx;
    }

    public double getY(EditorState node) {
        return node.getCenterY() + dy;
    }
}
