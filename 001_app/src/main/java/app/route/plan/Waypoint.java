package app.route.plan;

/**
 * A point a route has to pass through; it owns the terminals there.
 */
class Waypoint {
}
