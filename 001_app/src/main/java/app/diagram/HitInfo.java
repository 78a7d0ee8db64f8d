package app.diagram;

import app.graph.ModelNode;
import app.graph.NodeIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The nodes found at a point, in the order the items were given (topmost first for a backward
 * iterator); with firstOnly only the first.
 */
class HitInfo {
    private final List<ModelNode> hitNodes = new ArrayList<ModelNode>();

    HitInfo(NodeMover graph, Iterator items, double x, double y, boolean firstOnly) {
        while (items.hasNext()) {
            Object o = items.next();
            // Items that are not nodes, such as edges, are skipped; the test uses the box of the
            // node's realizer.
            if (o instanceof ModelNode && graph.getRealizer((ModelNode)o).contains(x, y)) {
                hitNodes.add((ModelNode)o);
                // Stops after the first hit, so at most one node is kept.
                if (firstOnly) {
                    break;
                }
            }
        }
    }

    boolean hasHitNodes() {
        return !hitNodes.isEmpty();
    }

    NodeIterator hitNodes() {
        return new NodeIterator(hitNodes);
    }
}
