package A.M.N;

import A.p.P;

import java.util.HashMap;
import java.util.Map;

/**
 * The diagram node each model node of a hierarchy tree stands for.
 */
class NodeMapping {
    private final Map<P, P> originals = new HashMap<P, P>();

    /**
     * A later call for the same model node replaces the earlier diagram node.
     */
    void A(P modelNode, P node) {
        originals.put(modelNode, node);
    }

    /**
     * Returns null for a model node that was never mapped.
     */
    P get(P modelNode) {
        return originals.get(modelNode);
    }
}
