package app.layout;

/**
 * An item placed by a layout.
 */
class LayoutEntry {
    private final Object item;

    /**
     * The item may be any object.
     */
    LayoutEntry(Object item) {
        this.item = item;
    }

    Object getItem() {
        return item;
    }
}
