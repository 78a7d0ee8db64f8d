package app.diagram;

/**
 * Called once per graph the visitor is applied to.
 */
interface GraphVisitor {
    /**
     * Gets the whole graph, in one call per application.
     */
    void visit(app.graph.Graph graph);
}
