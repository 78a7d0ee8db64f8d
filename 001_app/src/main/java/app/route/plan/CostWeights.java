package app.route.plan;

/**
 * Weights of the route costs: per bend and per cell of length.
 */
class CostWeights {
    private final double bendCost;
    private final double lengthCost;

    /**
     * Both weights are stored as given; no sign or range is checked.
     */
    CostWeights(double bendCost, double lengthCost) {
        this.bendCost = bendCost;
        this.lengthCost = lengthCost;
    }

    double getBendCost() {
        return bendCost;
    }

    double getLengthCost() {
        return lengthCost;
    }
}
