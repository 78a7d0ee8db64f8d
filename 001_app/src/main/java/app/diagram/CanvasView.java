package app.diagram;

import java.awt.Rectangle;
import java.awt.geom.Point2D;

/**
 * An editor view that draws a graph on a canvas: what part is visible, its centre, and what lies
 * at a point.
 */
public interface CanvasView extends EditorView {
    Rectangle getVisibleRect();

    Point2D getCenter();

    /**
     * What lies at the point (x, y), reported as a HitInfo.
     */
    HitInfo hitTest(double x, double y, int mask, boolean firstOnly);
}
