package app.diagram;

/**
 * Owner of a {@link ClampedValue}, told when the value changes.
 */
interface ValueOwner {
    /**
     * Called by the ClampedValue when its value changes.
     */
    void valueChanged();
}
