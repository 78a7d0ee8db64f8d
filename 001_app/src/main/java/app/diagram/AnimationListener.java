package app.diagram;

/**
 * Told before and after an animation and after each of its frames.
 */
interface AnimationListener {
    void started(Object target);

    /**
     * Called after each frame, between started and finished.
     */
    void updated();

    void finished(Object target);
}
