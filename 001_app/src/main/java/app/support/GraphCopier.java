package app.support;

import app.graph.BaseGraph;
import app.graph.Edge;
import app.graph.ModelNode;
import app.graph.NodeCursor;
import app.util.CopyFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Copies a graph: every node, then (as the configuration says) every edge between copied nodes.
 * It is its own copy factory: copies are plain new nodes and edges. Subclasses hook in before and
 * after the copy and after each node.
 */
public class GraphCopier implements CopyFactory {
    private final LayoutConfig config;

    public GraphCopier(LayoutConfig config) {
        this.config = config;
    }

    // copies src into target and returns the map from each source node to its copy
    public Map copy(BaseGraph src, BaseGraph target) {
        Map nodeMap = new HashMap();
        Map edgeMap = new HashMap();
        // The hook runs before any node exists in target.
        beforeCopy(src, target);
        for (NodeCursor c = src.nodes(); c.ok(); c.next()) {
            ModelNode n = c.node();
            // All nodes are copied first, so every edge below finds both of its ends in nodeMap.
            ModelNode copy = mapStyle(target, n);
            nodeMap.put(n, copy);
            nodeCopied(n, copy);
        }
        if (config.copiesEdges()) {
            // Edges are copied only when the configuration asks; otherwise edgeMap reaches
            // syncStateMaps and afterCopy empty.
            for (Edge e : src.getEdgeArray()) {
                Edge copy = mapBinding(target, (ModelNode)nodeMap.get(e.source()), (ModelNode)nodeMap.get(e.target()), e);
                edgeMap.put(e, copy);
            }
        }
        // State is synced once all nodes and edges exist and before afterCopy runs.
        syncStateMaps(src, target, nodeMap, edgeMap);
        afterCopy(src, target, nodeMap, edgeMap);
        // Only the node map is returned; the edge map reaches just the hooks.
        return nodeMap;
    }

    // copies src into a new graph made by createModel
    public BaseGraph copy(BaseGraph src) {
        BaseGraph target = createModel();
        // The node map is dropped; call the two-argument copy to keep it.
        copy(src, target);
        return target;
    }

    protected void beforeCopy(BaseGraph src, BaseGraph target) {
    }

    protected void afterCopy(BaseGraph src, BaseGraph target, Map mapN, Map mapE) {
    }

    protected void nodeCopied(ModelNode src, ModelNode target) {
    }

    public ModelNode mapStyle(BaseGraph graph, ModelNode node) {
        return graph.createNode();
    }

    public Edge mapBinding(BaseGraph graph, ModelNode source, ModelNode target, Edge edge) {
        return graph.createEdge(source, target);
    }

    public BaseGraph createModel() {
        return new BaseGraph();
    }

    public void syncStateMaps(BaseGraph graph, BaseGraph copy, Map nodeMap, Map edgeMap) {
    }

    public void syncState(BaseGraph graph, BaseGraph copy) {
    }
}
