package app.diagram;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * Shared strokes.
 */
final class Strokes {
    // dashed line of selected outlines
    static final Stroke SELECTION = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[]{4f, 4f}, 0f);

    /**
     * Holds only constants; no instances.
     */
    private Strokes() {
    }
}
