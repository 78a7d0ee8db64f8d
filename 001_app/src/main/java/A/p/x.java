package A.p;

/**
 * Told of the events of an {@link m} graph.
 */
public interface x {
    /**
     * Listeners are called in turn, so one that throws stops the rest from being told.
     */
    void onGraphEvent(Z e);
}
