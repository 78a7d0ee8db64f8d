package app.diagram;

/**
 * Holds a zoom level.
 */
interface ZoomModel {
    double getZoom();

    /**
     * Which values are accepted is up to the implementation.
     */
    void setZoom(double zoom);
}
