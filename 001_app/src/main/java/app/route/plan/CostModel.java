package app.route.plan;

/**
 * Prices the moves of a request's search.
 */
class CostModel {
    /**
     * The weights come from the plan's settings; see Planner.plan.
     */
    private final CostWeights weights;

    CostModel(CostWeights weights) {
        this.weights = weights;
    }
}
