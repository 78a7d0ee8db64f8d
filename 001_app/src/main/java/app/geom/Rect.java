package app.geom;

import java.awt.geom.Rectangle2D;

/**
 * An axis-aligned rectangle in world coordinates.
 */
public class Rect extends Rectangle2D.Double {
    public Rect(double x, double y, double width, double height) {
        // Origin and size are kept as given. A width or height of 0 or less makes the rectangle
        // empty.
        super(x, y, width, height);
    }
}
