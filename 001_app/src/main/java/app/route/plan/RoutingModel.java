package app.route.plan;

import app.graph.Edge;

import java.util.HashMap;
import java.util.Map;

/**
 * The partition being routed and one result per net.
 */
class RoutingModel {
    private final Partition partition;
    private final Map results = new HashMap();

    RoutingModel(Partition partition) {
        this.partition = partition;
    }

    Partition getPartition() {
        return partition;
    }

    RouteResult getResult(Edge net) {
        RouteResult r = (RouteResult)results.get(net);
        // The first lookup of a net creates and stores its result, so later lookups return that
        // same object.
        if (r == null) {
            results.put(net, r = new RouteResult());
        }
        return r;
    }
}
