package app.layout;

/**
 * Listens to the changes of a {@link DocumentMapping}; its styles, items and bindings are read on
 * demand, so a change needs no bookkeeping.
 */
class DocumentListener implements Listener {
    private final DocumentMapping mapping;
    private final Object source;

    DocumentListener(DocumentMapping mapping, Object source) {
        this.mapping = mapping;
        this.source = source;
    }

    /**
     * Left empty, since nothing is cached that a change could outdate.
     */
    public void changed(Object element) {
    }
}
