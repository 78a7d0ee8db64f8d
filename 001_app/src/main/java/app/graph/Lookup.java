package app.graph;

/**
 * Gives the value stored for a key, or null.
 */
public interface Lookup {
    /**
     * A missing key gives null, the same as a stored null.
     */
    Object get(Object key);
}
