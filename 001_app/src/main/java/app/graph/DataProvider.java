package app.graph;

/**
 * Gives the data stored for graph elements.
 */
public interface DataProvider extends Lookup {
    /**
     * Typed reads of the value for a key. The interface fixes no default.
     */
    boolean getBool(Object key);

    int getInt(Object key);

    double getDouble(Object key);
}
