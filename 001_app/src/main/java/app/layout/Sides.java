package app.layout;

import app.geom.Point;
import app.geom.Rect;

/**
 * The side of a box a point lies on: 1 top, 2 bottom, 4 right, 8 left; the nearest side wins.
 */
final class Sides {
    private Sides() {
    }

    static int sideOf(Rect r, Point p) {
        double top = Math.abs(p.getY() - r.getMinY());
        double bottom = Math.abs(p.getY() - r.getMaxY());
        double right = Math.abs(p.getX() - r.getMaxX());
        double left = Math.abs(p.getX() - r.getMinX());
        double min = Math.min(Math.min(top, bottom), Math.min(right, left));
        // Ties are decided in the order top, bottom, right, left, e.g. a top corner point gives 1.
        return min == top ? 1 : min == bottom ? 2 : min == right ? 4 : 8;
    }
}
