package A.M.N;

import A.M.DH;

/**
 * The view object of a group node, drawn open or closed.
 */
public class v extends DH {
    /**
     * Starts false, so a new group view is drawn open.
     */
    private boolean closed;

    public void N(boolean closed) {
        this.closed = closed;
    }

    public boolean isClosed() {
        return closed;
    }
}
