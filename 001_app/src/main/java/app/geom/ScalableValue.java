package app.geom;

/**
 * A value that is given scaled.
 */
public interface ScalableValue {
    /**
     * The value comes with its scaling already applied.
     */
    double getScaledValue();
}
