package app.route.plan;

import app.graph.Edge;

/**
 * Plans the requests of a net: one request from its source to its target.
 */
class Planner {
    private final RouteSettings settings;

    Planner(RouteSettings settings) {
        this.settings = settings;
    }

    RoutingPlan plan(Edge net, Partition partition) {
        RoutingPlan plan = new RoutingPlan(settings);
        // A plan made here always holds exactly one request, source to target, priced with the
        // settings' weights.
        plan.getRequests().add(new Request(new Terminal(net.source()), new Terminal(net.target()),
                                           new CostModel(settings.getCostWeights())));
        return plan;
    }
}
