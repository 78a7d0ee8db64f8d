package app.options;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named options, added in sections. An enum option holds one of its choices as a string.
 */
public class OptionSet {
    private final String name;
    /**
     * Keeps insertion order, and adding a key again replaces the option in its first place.
     */
    private final Map<String, Option> options = new LinkedHashMap<String, Option>();
    private String section = "";

    public OptionSet(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    // later options go into this section
    public void useSection(String section) {
        this.section = section;
    }

    private Option add(Option o) {
        options.put(o.getName(), o);
        return o;
    }

    // the choice at the given index is selected
    public Option addEnum(String key, String[] choices, int selected) {
        // selected must be a valid index, or this throws. The value is the choice string, not its
        // index.
        return add(new Option(key, choices[selected])).setAttribute("choices", choices);
    }

    public Option addInt(String key, int value) {
        return add(new IntOption(key, value));
    }

    public Option addIntRange(String key, int value, int min, int max) {
        // The bounds are only stored as attributes, and the value is not checked against them.
        return addInt(key, value).setAttribute(IntOption.ATTRIBUTE_MIN_VALUE, min).setAttribute(IntOption.ATTRIBUTE_MAX_VALUE, max);
    }

    public Option addDouble(String key, double value) {
        return add(new DoubleOption(key, value));
    }

    public Option addBool(String key, boolean value) {
        return add(new Option(key, value));
    }

    public Option getItem(String key) {
        return options.get(key);
    }

    public void set(String key, Object value) {
        // An unknown key throws NullPointerException.
        options.get(key).setValue(value);
    }

    public String getString(String key) {
        // Any value reads as its text, e.g. true reads as "true".
        return String.valueOf(options.get(key).getValue());
    }

    public int getInt(String key) {
        // Fractions are cut towards zero, e.g. 2.9 gives 2.
        return ((Number)options.get(key).getValue()).intValue();
    }

    public double getDouble(String key) {
        return ((Number)options.get(key).getValue()).doubleValue();
    }

    public boolean getBool(String key) {
        // A non-boolean value throws ClassCastException.
        return (Boolean)options.get(key).getValue();
    }
}
