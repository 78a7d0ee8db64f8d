package app.route.plan;

import app.geom.Rect;

/**
 * A rectangular area of the routing partition.
 */
class Area {
    /**
     * getBounds returns this same Rect object, so changes made to it show here.
     */
    private final Rect bounds;

    Area(Rect bounds) {
        this.bounds = bounds;
    }

    Rect getBounds() {
        return bounds;
    }
}
