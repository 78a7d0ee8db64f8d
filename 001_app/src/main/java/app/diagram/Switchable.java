package app.diagram;

/**
 * Something that can be switched on and off.
 */
interface Switchable {
    void activate();

    void deactivate();
}
