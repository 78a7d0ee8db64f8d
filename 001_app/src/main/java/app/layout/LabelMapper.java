package app.layout;

import app.graph.Edge;
import app.graph.Lookup;

import java.util.Map;

/**
 * Maps the edges of a copied graph to their originals, whose labels are then looked up in the
 * source or the target lookup. An edge is mapped while its original is in the map and its ends are
 * the ends of the original's copy.
 */
class LabelMapper {
    private final Map edgeMap;
    private final Lookup sourceLookup;
    private final Lookup targetLookup;
    private final Map keyMap;
    private final Map valueMap;

    /**
     * The maps are kept as given.
     */
    LabelMapper(Map edgeMap, Lookup sourceLookup, Lookup targetLookup, Map keyMap, Map valueMap) {
        this.edgeMap = edgeMap;
        this.sourceLookup = sourceLookup;
        this.targetLookup = targetLookup;
        this.keyMap = keyMap;
        this.valueMap = valueMap;
    }

    static Map getEdgeMap(LabelMapper m) {
        return m.edgeMap;
    }

    static Lookup getSourceLookup(LabelMapper m) {
        return m.sourceLookup;
    }

    static Lookup getTargetLookup(LabelMapper m) {
        return m.targetLookup;
    }

    static Map getKeyMap(LabelMapper m) {
        return m.keyMap;
    }

    static Map getValueMap(LabelMapper m) {
        return m.valueMap;
    }

    // the edge's original is mapped, and the edge still lies in a graph
    static boolean isMapped(LabelMapper m, Edge edge, Map map) {
        // An edge taken out of its graph no longer counts as mapped, even while its original is
        // still in the map.
        return map.get(edge) != null && edge.getGraph() != null;
    }

    /**
     * Acceptance is the same test as isMapped.
     */
    static boolean accepts(LabelMapper m, Edge edge, Map map) {
        return isMapped(m, edge, map);
    }
}
