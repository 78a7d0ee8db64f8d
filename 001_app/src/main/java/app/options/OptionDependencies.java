package app.options;

/**
 * Enables options only while another option has a given value.
 */
public class OptionDependencies {
    private final OptionSet options;

    public OptionDependencies(OptionSet options) {
        this.options = options;
    }

    // the dependent option is enabled exactly while the key's option holds the value
    public void enableOnValue(String key, Object value, String dependentKey) {
        // Set once per call, so later value changes do not update it. Both keys must exist, or
        // this throws NullPointerException.
        options.getItem(dependentKey).setEnabled(value.equals(options.getItem(key).getValue()));
    }
}
