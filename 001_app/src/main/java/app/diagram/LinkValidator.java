package app.diagram;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a group hierarchy against its diagram graph: the steps still open and the errors found.
 */
class LinkValidator {
    /**
     * The hierarchy whose parents are checked; model is the graph the children must lie in.
     */
    final NodeTree graph;
    final app.graph.Graph model;
    final List steps = new ArrayList();
    final List errors = new ArrayList();

    LinkValidator(NodeTree graph, app.graph.Graph model) {
        this.graph = graph;
        this.model = model;
    }
}
