package app.geom;

/**
 * Gives a value, e.g. one computed from a {@link ValueInput}.
 */
public interface ValueOutput {
    /**
     * Gives the current value. The interface sets no range for it.
     */
    double getValue();
}
