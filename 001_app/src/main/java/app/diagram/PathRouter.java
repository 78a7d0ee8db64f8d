package app.diagram;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Routes edges along paths around the nodes of its host.
 */
class PathRouter implements Router {
    boolean orthogonal;
    private final ConnectorHost host;

    /**
     * The second argument is ignored.
     */
    PathRouter(ConnectorHost host, Object unused) {
        this.host = host;
    }

    public Iterator forwardIterator(NodeMover nm, int policy) {
        return SimpleRouter.items(nm, policy).iterator();
    }

    /**
     * The same items as forward, in reverse order, so the last one drawn comes first.
     */
    public Iterator backwardIterator(NodeMover nm, int policy) {
        List l = SimpleRouter.items(nm, policy);
        Collections.reverse(l);
        return l.iterator();
    }
}
