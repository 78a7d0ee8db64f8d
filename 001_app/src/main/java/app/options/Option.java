package app.options;

import java.util.HashMap;
import java.util.Map;

/**
 * A named option of an {@link OptionSet}: its value, whether it is enabled, and attributes such as
 * a minimum.
 */
public class Option {
    private final String name;
    private Object value;
    /**
     * Options start enabled.
     */
    private boolean enabled = true;
    /**
     * Attributes are free-form, and setting a key again overwrites it.
     */
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    Option(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns this so that attribute calls can be chained.
     */
    public Option setAttribute(String key, Object value) {
        attributes.put(key, value);
        return this;
    }
}
