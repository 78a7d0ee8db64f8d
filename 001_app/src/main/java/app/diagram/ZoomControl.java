package app.diagram;

/**
 * Owner of the zoom actions: the view they zoom and the zoom limits.
 */
class ZoomControl {
    final GraphView view;
    private final double minimumZoom;
    private final double maximumZoom;

    /**
     * The view and both limits are kept as given and never change.
     */
    ZoomControl(GraphView view, double minimumZoom, double maximumZoom) {
        this.view = view;
        this.minimumZoom = minimumZoom;
        this.maximumZoom = maximumZoom;
    }

    double getMinimumZoom() {
        return minimumZoom;
    }

    double getMaximumZoom() {
        return maximumZoom;
    }
}
