package app.layout;

import app.geom.Point;

import java.awt.geom.Line2D;

/**
 * Geometry helpers of the obstacle shapes.
 */
final class GeometryUtil {
    private GeometryUtil() {
    }

    static boolean isHorizontal(Point a, Point b) {
        return a.y == b.y;
    }

    static boolean isVertical(Point a, Point b) {
        return a.x == b.x;
    }

    // the least distance between the segments (x1,y1)-(x2,y2) and (x3,y3)-(x4,y4), 0 when they cross
    static double segmentDistance(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
        // Crossing segments are 0 apart, which the endpoint distances below miss, since an X meets
        // away from all four ends.
        if (Line2D.linesIntersect(x1, y1, x2, y2, x3, y3, x4, y4)) {
            return 0;
        }
        // Without a crossing, the least distance always runs from an endpoint of one segment to
        // the other segment.
        return Math.min(Math.min(Line2D.ptSegDist(x1, y1, x2, y2, x3, y3), Line2D.ptSegDist(x1, y1, x2, y2, x4, y4)),
                        Math.min(Line2D.ptSegDist(x3, y3, x4, y4, x1, y1), Line2D.ptSegDist(x3, y3, x4, y4, x2, y2)));
    }

    // whether the edge shape lies wholly inside the box's base bounds
    static boolean collides(EdgeShape shape, MarginRect box, EdgeShape[] shapesOfEdge) {
        // Only the base box counts here, not its margin or grown box.
        app.geom.Rect base = MarginRect.getBaseBounds(box);
        return base.contains(shape.getFromRect().x, shape.getFromRect().y) && base.contains(shape.getToRect().x, shape.getToRect().y);
    }
}
