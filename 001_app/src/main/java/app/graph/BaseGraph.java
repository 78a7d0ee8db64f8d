package app.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * A graph with data providers registered under keys.
 */
public class BaseGraph extends Graph {
    private final Map<Object, Object> providers = new HashMap<Object, Object>();

    public DataProvider getDataProvider(Object key) {
        // Any object may sit under a key, but this cast throws ClassCastException unless it is a
        // DataProvider. lookup returns it uncast.
        return (DataProvider)providers.get(key);
    }

    public void addDataProvider(Object key, Object provider) {
        providers.put(key, provider);
    }

    public void removeDataProvider(Object key) {
        providers.remove(key);
    }

    // registers any lookup under the key
    public void put(Object key, Object lookup) {
        // The same map as the data providers, so put and addDataProvider replace each other's
        // entry for a key.
        providers.put(key, lookup);
    }

    public void remove(Object key) {
        providers.remove(key);
    }

    public Object lookup(Object key) {
        return providers.get(key);
    }

    public DataMap createNodeMap() {
        return new DataMap();
    }

    public void disposeNodeMap(NodeMap map) {
        // Only a DataMap is emptied. Any other map is left as it is.
        if (map instanceof DataMap) {
            ((DataMap)map).clear();
        }
    }
}
