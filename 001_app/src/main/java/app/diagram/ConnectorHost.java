package app.diagram;

/**
 * Owner of a {@link ConnectorRouting}: the graph its routers work on.
 */
class ConnectorHost {
    private final NodeMover graph;

    ConnectorHost(NodeMover graph) {
        this.graph = graph;
    }

    /**
     * Fixed at construction, so a host never switches graphs.
     */
    NodeMover getGraph() {
        return graph;
    }
}
