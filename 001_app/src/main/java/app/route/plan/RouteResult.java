package app.route.plan;

/**
 * Where a found route is put.
 */
class RouteResult {
    /**
     * Null until setRoute; setting it again replaces the earlier route.
     */
    private Route route;

    Route getRoute() {
        return route;
    }

    void setRoute(Route route) {
        this.route = route;
    }
}
