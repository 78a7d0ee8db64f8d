package A.M.N;

import A.p.m;

import java.util.EventObject;

/**
 * A change of a node hierarchy: its type (A_4: 0 node added, 1 node removed, 3 nodes moved,
 * 4 node kind changed, 6 node about to change, 10/11 batch begins/ends), the graph and the item.
 */
public class x extends EventObject {
    private final byte type;
    private final m graph;
    private final Object data;

    /**
     * EventObject rejects a null source with IllegalArgumentException, so a K must always be
     * given.
     */
    public x(K source, byte type, m graph, Object data) {
        super(source);
        this.type = type;
        this.graph = graph;
        this.data = data;
    }

    public int A_4() {
        return type;
    }

    public m A_5() {
        return graph;
    }

    // the node or nodes concerned
    public Object N() {
        return data;
    }
}
