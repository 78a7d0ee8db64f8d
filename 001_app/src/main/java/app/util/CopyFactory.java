package app.util;

import app.graph.BaseGraph;
import app.graph.Edge;
import app.graph.ModelNode;

import java.util.Map;

/**
 * Makes the parts of a graph copy: the target graph, and the copy of each node and edge in it.
 */
public interface CopyFactory {
    ModelNode mapStyle(BaseGraph graph, ModelNode node);

    Edge mapBinding(BaseGraph graph, ModelNode source, ModelNode target, Edge edge);

    BaseGraph createModel();

    /**
     * Receives both maps, so a factory can carry state from each source element to its copy.
     */
    void syncStateMaps(BaseGraph graph, BaseGraph copy, Map nodeMap, Map edgeMap);

    void syncState(BaseGraph graph, BaseGraph copy);
}
