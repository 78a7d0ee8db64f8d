package app.diagram;

import java.util.Iterator;

/**
 * Routes through another router and marks the edges it gives as smoothed (or not).
 */
class SmoothIterator implements Router {
    private final Router router;
    private final boolean smooth;

    SmoothIterator(Router router, boolean smooth) {
        this.router = router;
        this.smooth = smooth;
    }

    public Iterator forwardIterator(NodeMover nm, int policy) {
        return mark(nm, router.forwardIterator(nm, policy));
    }

    public Iterator backwardIterator(NodeMover nm, int policy) {
        return mark(nm, router.backwardIterator(nm, policy));
    }

    /**
     * Walks the whole iterator at once, so every edge is marked before the caller sees the first
     * item.
     */
    private Iterator mark(NodeMover nm, Iterator it) {
        java.util.List l = new java.util.ArrayList();
        while (it.hasNext()) {
            Object e = it.next();
            // Only app.graph.Edge items with a realizer are marked; all other items pass through
            // as they are.
            if (e instanceof app.graph.Edge && nm.getRealizer((app.graph.Edge)e) != null) {
                nm.getRealizer((app.graph.Edge)e).setSmoothedPath(smooth);
            }
            l.add(e);
        }
        return l.iterator();
    }
}
