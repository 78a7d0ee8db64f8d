package app.diagram;

/**
 * Connects a control to the state it switches: on when activated, off when deactivated.
 */
interface Wire {
    /**
     * Turns the connected state on; deactivate turns it off.
     */
    void activate();

    void deactivate();
}
