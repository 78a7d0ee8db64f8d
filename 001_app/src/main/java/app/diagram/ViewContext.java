package app.diagram;

/**
 * Knows the view the user works in.
 */
class ViewContext {
    /**
     * Null until a view is set.
     */
    private EditorView currentView;

    EditorView getCurrentView() {
        return currentView;
    }

    void setCurrentView(EditorView view) {
        this.currentView = view;
    }
}
