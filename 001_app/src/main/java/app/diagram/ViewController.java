package app.diagram;

/**
 * Controls a view: redraws it when its graph changes.
 */
class ViewController {
    /**
     * Fixed for the controller's lifetime.
     */
    final GraphView view;

    ViewController(GraphView view) {
        this.view = view;
    }
}
