package app.diagram;

import java.util.Iterator;

/**
 * Gives the items of a graph in painting order (forward) or topmost first (backward); the mask
 * selects nodes (1) and edges (2).
 */
interface Router {
    /**
     * Policy is the mask: 1 for nodes, 2 for edges.
     */
    Iterator forwardIterator(NodeMover nm, int policy);

    Iterator backwardIterator(NodeMover nm, int policy);
}
