package app.route.plan;

import java.util.ArrayList;
import java.util.List;

/**
 * The requests that route one net, in order, and the settings they use.
 */
class RoutingPlan {
    /**
     * Requests keep insertion order; the live list is returned, so callers add to it directly.
     */
    private final List requests = new ArrayList();
    private final RouteSettings settings;

    RoutingPlan(RouteSettings settings) {
        this.settings = settings;
    }

    List getRequests() {
        return requests;
    }

    RouteSettings getSettings() {
        return settings;
    }
}
