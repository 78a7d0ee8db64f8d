package app.layout;

import app.geom.Point;

/**
 * A segment of a route under construction; it knows the route it belongs to.
 */
class RouteSegment {
    private final Route route;

    RouteSegment(Route route) {
        this.route = route;
    }

    static Route getRoute(RouteSegment s) {
        return s.route;
    }

    /**
     * The points of a route in order.
     */
    static class Route {
        private final Point[] points;

        Route(Point[] points) {
            // The array is kept as given.
            this.points = points;
        }

        /**
         * i must lie between 0 and the point count minus 1, or the array access throws.
         */
        Point getPoint(int i) {
            return points[i];
        }
    }
}
