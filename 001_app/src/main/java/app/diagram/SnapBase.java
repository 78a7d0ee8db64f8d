package app.diagram;

import app.geom.Point;

/**
 * A snap line: the coordinate it snaps to, along which axis, within which tolerance; it computes
 * the snap result for a dragged point.
 */
abstract class SnapBase implements Strategy {
    final double snapTo;
    final Strategy anchor;
    final boolean snapAxis;
    final double tolerance;
    final Object key;

    /**
     * All values are fixed at construction; computeSnap gives the result for each dragged point.
     */
    SnapBase(double snapTo, Strategy anchor, boolean snapAxis, double tolerance, Object key) {
        this.snapTo = snapTo;
        this.anchor = anchor;
        this.snapAxis = snapAxis;
        this.tolerance = tolerance;
        this.key = key;
    }

    public abstract Strategy computeSnap(SnapContext context, Point p);
}
