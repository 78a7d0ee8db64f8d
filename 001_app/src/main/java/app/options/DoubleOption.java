package app.options;

/**
 * A floating-point option.
 */
public class DoubleOption extends Option {
    /**
     * Attribute key for the least allowed value.
     */
    public static final String ATTRIBUTE_MIN_VALUE = "DoubleOption.minValue";

    DoubleOption(String name, double value) {
        super(name, value);
    }
}
