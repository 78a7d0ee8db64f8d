package app.diagram;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Painting helpers.
 */
final class PaintUtil {
    private PaintUtil() {
    }

    // a line with a small square at each end
    static void drawConnector(Graphics2D g, double x1, double y1, double x2, double y2) {
        g.draw(new Line2D.Double(x1, y1, x2, y2));
        // 3x3 squares centred on each end, starting 1.5 back from the point.
        g.fill(new Rectangle2D.Double(x1 - 1.5, y1 - 1.5, 3, 3));
        g.fill(new Rectangle2D.Double(x2 - 1.5, y2 - 1.5, 3, 3));
    }
}
