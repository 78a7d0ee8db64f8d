package app.diagram;

import app.geom.Box;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A figure with a (possibly rotated) box; its painter draws its shape.
 */
public class Figure {
    boolean visible = true;
    Color highlightColor = Color.WHITE;
    Color borderColor = Color.BLACK;
    private boolean highlighted;
    private Box bounds;
    private Painter painter;

    public Figure(Box bounds, Painter painter) {
        this.bounds = bounds;
        this.painter = painter;
    }

    public Box getBounds() {
        return bounds;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Ignores g and answers from the figure's own flag.
     */
    static boolean isHighlighted(Figure f, Graphics2D g) {
        return f.highlighted;
    }

    // draws the figure's shape into the box at (x, y) of the current transformation
    void paintRect(Graphics2D g, double x, double y, double w, double h) {
        // The painter decides the shape. The figure passes only itself and the box.
        painter.paintShape(this, g, x, y, w, h);
    }
}
