package app.diagram;

import java.awt.Graphics2D;

/**
 * Paints figures: their text box and their shape.
 */
public interface Painter {
    void paintText(Figure item, Graphics2D g);

    /**
     * The box is passed in, not read from the figure.
     */
    void paintShape(Figure item, Graphics2D g, double x, double y, double w, double h);
}
