package app.diagram;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Routes edges straight, orthogonally or smoothly; gives the items of the graph in painting order.
 */
class SimpleRouter implements Router {
    private boolean orthogonal;
    /**
     * Bends are allowed by default; orthogonal and smooth start off.
     */
    private boolean bendAllowed = true;
    private boolean smooth;

    void setOrthogonal(boolean orthogonal) {
        this.orthogonal = orthogonal;
    }

    void setBendAllowed(boolean bendAllowed) {
        this.bendAllowed = bendAllowed;
    }

    void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    boolean isOrthogonal() {
        return orthogonal;
    }

    boolean isBendAllowed() {
        return bendAllowed;
    }

    boolean isSmooth() {
        return smooth;
    }

    public Iterator forwardIterator(NodeMover nm, int policy) {
        return items(nm, policy).iterator();
    }

    public Iterator backwardIterator(NodeMover nm, int policy) {
        // items returns a fresh list, so reversing it touches nothing shared and yields topmost
        // first.
        List<Object> l = items(nm, policy);
        Collections.reverse(l);
        return l.iterator();
    }

    static List<Object> items(NodeMover nm, int mask) {
        List<Object> l = new ArrayList<Object>();
        // A new layer on each call; all items are copied into the list before any are returned, so
        // later graph changes do not affect it.
        for (Iterator it = new DefaultDrawingLayer().elements(nm, mask); it.hasNext();) {
            l.add(it.next());
        }
        return l;
    }
}
