package app.event;

/**
 * Told of graph events.
 */
public interface GraphListener {
    /**
     * Called with each event of the graph it listens to.
     */
    void onGraphEvent(GraphEvent e);
}
