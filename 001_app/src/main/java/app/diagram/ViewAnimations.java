package app.diagram;

/**
 * Makes the animations that change a view.
 */
class ViewAnimations {
    final GraphView view;

    ViewAnimations(GraphView view) {
        this.view = view;
    }

    /**
     * Each call creates a new animation bound to this object's view.
     */
    app.anim.Animation zoomTo(double zoom) {
        return new ZoomToAnimation(this, zoom);
    }

    app.anim.Animation panTo(app.geom.Point center) {
        return new PanToAnimation(this, center);
    }
}
