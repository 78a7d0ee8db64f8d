package app.diagram;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * One autoscroll step per timer tick: scrolls the view of its mode by (dx, dy) view pixels.
 */
class AutoscrollTicker implements ActionListener {
    private final AutoScrollMouseInput owner;
    int dx;
    int dy;
    MouseEvent lastEvent;

    AutoscrollTicker(AutoScrollMouseInput owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        GraphView view = owner.view;
        // Without a view, the tick does nothing.
        if (view == null) {
            return;
        }
        java.awt.geom.Point2D c = view.getCenter();
        // Dividing by the zoom turns view pixels into world units: at zoom 2, dx 10 moves the
        // centre 5.
        view.setCenter(c.getX() + dx / view.getZoom(), c.getY() + dy / view.getZoom());
        view.updateView();
    }
}
