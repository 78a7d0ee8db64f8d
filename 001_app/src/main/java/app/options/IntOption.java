package app.options;

/**
 * An integer option.
 */
public class IntOption extends Option {
    /**
     * Attribute keys for the least and greatest allowed values.
     */
    public static final String ATTRIBUTE_MIN_VALUE = "IntOption.minValue";
    public static final String ATTRIBUTE_MAX_VALUE = "IntOption.maxValue";

    IntOption(String name, int value) {
        super(name, value);
    }
}
