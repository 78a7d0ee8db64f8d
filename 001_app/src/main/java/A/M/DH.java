package A.M;

import A.M.N.Q;
import A.p.P;

/**
 * A view object of a diagram: a box (x, y, width, height) that can carry bounds settings (Q) and
 * size limits (pq), and remembers the node last hit on it.
 */
public class DH {
    private double x;
    private double y;
    /**
     * A new view object is 30 x 30 at (0, 0).
     */
    private double width = 30;
    private double height = 30;
    private Q bounds;
    private pq limits;
    private P hitNode;

    public DH() {
    }

    public double A_7() {
        return x;
    }

    public double p() {
        return y;
    }

    // moves the box to (x, y)
    public void o(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Edges count as inside: with x 0 and width 30, both 0 and 30 are contained.
     */
    public boolean contains(double px, double py) {
        return px >= x && py >= y && px <= x + width && py <= y + height;
    }

    // the node last hit on this view
    public P A_9() {
        return hitNode;
    }

    public void setHitNode(P node) {
        this.hitNode = node;
    }

    public Q A_22() {
        return bounds;
    }

    public void setBounds(Q bounds) {
        this.bounds = bounds;
    }

    public pq A_23() {
        return limits;
    }

    public void setLimits(pq limits) {
        this.limits = limits;
    }

    // a view object like this one, in the given container
    public DH createCopy(DH container) {
        // Only place and size carry over; bounds settings, size limits and hit node start out null
        // in the copy.
        DH c = new DH();
        c.o(x, y);
        c.setSize(width, height);
        return c;
    }
}
