package app.diagram;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * The one printed page of a view: its graph through the view's renderer, at the view's zoom and
 * centre, from the top left corner of the page's printable area.
 */
class PrintPage implements Printable {
    private final GraphView view;

    PrintPage(GraphView view) {
        this.view = view;
    }

    public int print(Graphics g, PageFormat format, int page) {
        // Only page 0 exists; any later index tells the job to stop.
        if (page > 0) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2 = (Graphics2D)g;
        // Moves the origin to the printable area so the renderer draws inside the page margins
        // rather than from the paper's corner.
        g2.translate(format.getImageableX(), format.getImageableY());
        view.getRenderer().paint(g2);
        return PAGE_EXISTS;
    }
}
