package app.geom;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Intersection tests.
 */
public final class Intersections {
    private Intersections() {
    }

    // whether the segment (x1,y1)-(x2,y2) touches the box [minX,maxX] x [minY,maxY]
    public static boolean rectIntersectsSegment(double minX, double minY, double maxX, double maxY,
                                                double x1, double y1, double x2, double y2) {
        // Corners given as min and max become origin and size, e.g. x from 2 to 5 gives width 3.
        Rectangle2D r = new Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY);
        // Rectangle2D.contains excludes the max edges and any empty box, so the last test also
        // counts a segment through the min corner.
        return r.contains(x1, y1) || r.contains(x2, y2) || r.intersectsLine(x1, y1, x2, y2)
            || new Line2D.Double(x1, y1, x2, y2).ptSegDist(minX, minY) == 0;
    }
}
