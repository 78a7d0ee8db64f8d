package app.route.plan;

/**
 * Asks for a route from a source to a target terminal.
 */
class Request {
    private final Terminal source;
    private final Terminal target;
    /**
     * Every request owns its own result, separate from the per-net results kept by RoutingModel.
     */
    private final RouteResult result = new RouteResult();
    private final CostModel costModel;
    /**
     * The only mutable field; null until setObserver is called.
     */
    private RequestObserver observer;

    Request(Terminal source, Terminal target, CostModel costModel) {
        this.source = source;
        this.target = target;
        this.costModel = costModel;
    }

    Terminal getSource() {
        return source;
    }

    Terminal getTarget() {
        return target;
    }

    RouteResult getResult() {
        return result;
    }

    // the route found for this request, null until one is found
    Route getRoute() {
        return result.getRoute();
    }

    CostModel getCostModel() {
        return costModel;
    }

    RequestObserver getObserver() {
        return observer;
    }

    void setObserver(RequestObserver observer) {
        this.observer = observer;
    }
}
