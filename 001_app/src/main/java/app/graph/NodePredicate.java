package app.graph;

/**
 * Holds one value per element and says for which elements it holds true.
 */
public interface NodePredicate extends Store {
    /**
     * Whether the predicate holds for the element under the key.
     */
    boolean getBool(Object key);
}
