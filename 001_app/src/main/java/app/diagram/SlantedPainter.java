package app.diagram;

import java.awt.Graphics2D;

/**
 * Paints text slanted and leaves the shapes to the painter it wraps.
 */
class SlantedPainter extends BasePainter {
    private final Painter orig;

    SlantedPainter(Painter orig) {
        this.orig = orig;
    }

    public void paintShape(Figure item, Graphics2D g, double x, double y, double w, double h) {
        // Shapes go to the wrapped painter unchanged, with the same bounds.
        orig.paintShape(item, g, x, y, w, h);
    }
}
