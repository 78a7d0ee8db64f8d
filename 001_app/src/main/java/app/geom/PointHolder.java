package app.geom;

/**
 * Receives a point's coordinates, e.g. the position an animation computes.
 */
public interface PointHolder {
    /**
     * x and y are set by separate calls, so setting both takes two.
     */
    void setX(double x);

    void setY(double y);
}
