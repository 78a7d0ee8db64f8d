package app.diagram;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * A mode that spans a box between press and release and hands it to {@link #selectionBoxAction}.
 */
public abstract class DragMode extends ViewMode {
    private java.awt.Point start;

    protected abstract void selectionBoxAction(Rectangle rect, boolean performed);

    public void mousePressed(MouseEvent e) {
        start = e.getPoint();
    }

    public void mouseReleased(MouseEvent e) {
        if (start != null) {
            Rectangle box = new Rectangle(start);
            box.add(e.getPoint());
            start = null;
            selectionBoxAction(box, true);
        }
    }
}
