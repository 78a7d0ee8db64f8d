package app.layout;

/**
 * A layout that wraps a core layout, e.g. to prepare the graph before it and clean up after it.
 */
public interface LayoutStep extends CoreLayout {
    /**
     * The core is the layout this step wraps.
     */
    void setCoreLayout(CoreLayout core);

    CoreLayout getCoreLayout();
}
