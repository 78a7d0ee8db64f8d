package app.route.plan;

/**
 * Settings of a routing plan.
 */
class RouteSettings {
    /**
     * Its weights price every request a Planner with these settings creates.
     */
    private final CostWeights costWeights;

    RouteSettings(CostWeights costWeights) {
        this.costWeights = costWeights;
    }

    CostWeights getCostWeights() {
        return costWeights;
    }
}
