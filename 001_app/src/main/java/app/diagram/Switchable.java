package app.diagram;

/**
 * Something that can be switched on and off.
 */
interface Switchable extends Wire {
    /**
     * Redeclares the Wire methods; implementations switch the state on and off.
     */
    void activate();

    void deactivate();
}
