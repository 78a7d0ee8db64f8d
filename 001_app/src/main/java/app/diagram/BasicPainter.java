package app.diagram;

import java.awt.Graphics2D;

/**
 * Paints one layer of a drawing; the content is what subclasses draw.
 */
abstract class BasicPainter {
    /**
     * Subclasses must draw their layer, while paintContent may be left empty.
     */
    abstract void paintLayer(Graphics2D g);

    // draws nothing by default
    void paintContent(Graphics2D g) {
    }
}
