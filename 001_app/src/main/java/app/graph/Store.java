package app.graph;

/**
 * Holds one value per element.
 */
public interface Store {
    Object get(Object key);

    /**
     * Sets the value for one element. get gives it back for the same key.
     */
    void put(Object key, Object value);
}
