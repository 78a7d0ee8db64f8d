package app.support;

import app.graph.NodeMap;

/**
 * Base of data providers: values read as null, false and 0, and cannot be set unless a subclass
 * says how.
 */
public abstract class DataProviderAdapter implements NodeMap {
    public Object get(Object key) {
        return null;
    }

    public boolean getBool(Object key) {
        Object v = get(key);
        // Only a Boolean true reads true; null and any other type read false.
        return v instanceof Boolean && (Boolean)v;
    }

    public int getInt(Object key) {
        Object v = get(key);
        // Any Number is cut by intValue, so 2.9 reads 2; anything else reads 0.
        return v instanceof Number ? ((Number)v).intValue() : 0;
    }

    public double getDouble(Object key) {
        Object v = get(key);
        return v instanceof Number ? ((Number)v).doubleValue() : 0;
    }

    public void put(Object key, Object value) {
        // All writes throw unless a subclass overrides them.
        throw new UnsupportedOperationException();
    }

    public void putBool(Object key, boolean value) {
        throw new UnsupportedOperationException();
    }

    public void putInt(Object key, int value) {
        throw new UnsupportedOperationException();
    }
}
