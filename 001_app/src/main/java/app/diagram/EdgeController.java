package app.diagram;

import app.copy.CopyFactory;
import app.graph.Edge;
import app.graph.Graph;

import java.util.HashMap;
import java.util.Map;

/**
 * Knows, for each target graph, the counterparts of source elements there, the filter that admits
 * changes and the factory that copies edges. Within one graph an element is its own counterpart.
 */
final class EdgeController {
    /**
     * For each target graph, maps an original element to its copy there. The inner maps are made
     * the first time map is called for a graph.
     */
    private final Map<Graph, Map<Object, Object>> counterparts = new HashMap<Graph, Map<Object, Object>>();
    private final Map<Graph, EdgeFilter> filters = new HashMap<Graph, EdgeFilter>();
    private final CopyFactory factory = new CopyFactory() {
        public Edge copyEdge(Graph target, app.graph.Node s, app.graph.Node t, Edge original) {
            return original.createCopy(target, s, t);
        }
    };

    void setFilter(Graph graph, EdgeFilter filter) {
        filters.put(graph, filter);
    }

    // records that copy stands for original in the graph
    void map(Graph graph, Object original, Object copy) {
        Map<Object, Object> m = counterparts.get(graph);
        if (m == null) {
            counterparts.put(graph, m = new HashMap<Object, Object>());
        }
        // Mapping the same original again replaces its earlier copy.
        m.put(original, copy);
    }

    /**
     * Same graph is checked first, so nothing needs recording within one graph. Returns null when
     * nothing was recorded for graph.
     */
    Object counterpart(Graph source, Object original, Graph graph) {
        if (source == graph) {
            return original;
        }
        Map<Object, Object> m = counterparts.get(graph);
        return m == null ? null : m.get(original);
    }

    /**
     * Null when no filter was set for the graph.
     */
    static EdgeFilter getFilter(EdgeController c, Graph graph) {
        return c.filters.get(graph);
    }

    /**
     * The same factory for every graph. It copies through the original edge's createCopy.
     */
    static CopyFactory getCopyFactory(EdgeController c, Graph graph) {
        return c.factory;
    }

    // the recorded counterpart, whether it lies in the graph now or not
    static Edge copyEdge(EdgeController c, Graph source, Edge original, Graph graph) {
        return (Edge)c.counterpart(source, original, graph);
    }

    // the counterpart only while it lies in the graph
    static Edge lookupEdge(EdgeController c, Graph source, Edge original, Graph graph) {
        Edge e = copyEdge(c, source, original, graph);
        return e != null && e.getGraph() == graph ? e : null;
    }
}
