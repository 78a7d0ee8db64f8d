package app.diagram;

import java.awt.BasicStroke;

/**
 * The stroke an edge line is drawn with.
 */
public class LineStyle extends BasicStroke {
    /**
     * Private, so instances come only through create.
     */
    private LineStyle(float width, int cap, int join, float miterLimit, float[] dash, float dashPhase) {
        super(width, cap, join, miterLimit, dash, dashPhase);
    }

    public static LineStyle create(float width, int cap, int join, float miterLimit, float[] dash, float dashPhase) {
        return new LineStyle(width, cap, join, miterLimit, dash, dashPhase);
    }

    /**
     * One unit wide and solid, with square caps and mitred joins.
     */
    public static final LineStyle LINE_1 = create(1f, CAP_SQUARE, JOIN_MITER, 10f, null, 0f);
}
