package app.layout;

/**
 * Told when an element of a layout graph changes.
 */
public interface Listener {
    /**
     * When Graph calls this, the element is the node whose box changed.
     */
    void changed(Object element);
}
