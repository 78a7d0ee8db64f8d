package app.graph;

/**
 * Data provider whose values can be set.
 */
public interface NodeMap extends DataProvider {
    /**
     * Sets the value for a key. putBool and putInt store typed values.
     */
    void put(Object key, Object value);

    void putBool(Object key, boolean value);

    void putInt(Object key, int value);
}
