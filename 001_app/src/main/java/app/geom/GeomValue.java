package app.geom;

/**
 * A geometric value that has to be resolved against a layout, e.g. a relative position.
 */
public class GeomValue {
    private final double value;

    /**
     * The value is kept unresolved, and getValue returns it exactly as given.
     */
    public GeomValue(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
