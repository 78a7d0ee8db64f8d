package app.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * A map of element data. Missing values read as null, false and 0.
 */
public class DataMap implements NodeMap, NodePredicate {
    private final Map<Object, Object> values = new HashMap<Object, Object>();

    public Object get(Object key) {
        return values.get(key);
    }

    public boolean getBool(Object key) {
        Object v = values.get(key);
        // Only a stored Boolean true reads true. A missing key or any other type reads false.
        return v instanceof Boolean && (Boolean)v;
    }

    public int getInt(Object key) {
        Object v = values.get(key);
        // Any Number is truncated, e.g. 2.9 reads as 2. Anything else reads as 0.
        return v instanceof Number ? ((Number)v).intValue() : 0;
    }

    public double getDouble(Object key) {
        Object v = values.get(key);
        // Missing keys and non-numbers read as 0.
        return v instanceof Number ? ((Number)v).doubleValue() : 0;
    }

    public void put(Object key, Object value) {
        values.put(key, value);
    }

    public void putBool(Object key, boolean value) {
        values.put(key, value);
    }

    public void putInt(Object key, int value) {
        values.put(key, value);
    }

    public void clear() {
        values.clear();
    }
}
