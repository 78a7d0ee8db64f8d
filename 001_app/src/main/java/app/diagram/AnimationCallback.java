package app.diagram;

/**
 * Told when an animation starts and finishes, in place of the animation's own start and finish steps.
 */
interface AnimationCallback {
    void started();

    /**
     * Called in place of the animation's own finish step.
     */
    void finished();
}
