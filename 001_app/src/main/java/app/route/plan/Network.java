package app.route.plan;

/**
 * What is routed: the model and the planner of its nets.
 */
class Network {
    private final RoutingModel model;
    /**
     * Model and planner are final, fixed for the whole life of the network.
     */
    private final Planner planner;

    Network(RoutingModel model, Planner planner) {
        this.model = model;
        this.planner = planner;
    }

    RoutingModel getModel() {
        return model;
    }

    Planner getPlanner() {
        return planner;
    }
}
