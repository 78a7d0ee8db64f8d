package app.diagram;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A mode that spans a box between press and release and hands it to {@link #selectionBoxAction} in
 * view coordinates, then to {@link #zoomToBox} in world coordinates.
 */
public abstract class DragMode extends ViewMode {
    private java.awt.Point start;

    protected abstract void selectionBoxAction(Rectangle rect, boolean performed);

    protected abstract void zoomToBox(Rectangle2D.Double box, boolean performed);

    public void mousePressed(MouseEvent e) {
        start = e.getPoint();
    }

    public void mouseReleased(MouseEvent e) {
        // A release with no recorded press does nothing. Start is cleared before the callbacks, so
        // they run once per press.
        if (start != null) {
            // A zero-size box at the press point, grown to the release point, so a drag in any
            // direction gives a positive width and height.
            Rectangle box = new Rectangle(start);
            box.add(e.getPoint());
            start = null;
            selectionBoxAction(box, true);
            Dimension size = view.getViewSize();
            Point2D c = view.getCenter();
            double zoom = view.getZoom();
            // View to world: centre + (view - half the view size) / zoom. For example, centre x
            // 100, view width 400, zoom 2 and box x 0 give 100 + (0 - 200) / 2 = 0.
            zoomToBox(new Rectangle2D.Double(c.getX() + (box.x - size.width / 2.0) / zoom, c.getY() + (box.y - size.height / 2.0) / zoom,
                                             box.width / zoom, box.height / zoom), true);
        }
    }
}
