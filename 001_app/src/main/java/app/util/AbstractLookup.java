package app.util;

import app.graph.Lookup;

/**
 * Base of lookups; subclasses say how a key maps to its value.
 */
public abstract class AbstractLookup implements Lookup {
    /**
     * Redeclared abstract, so every subclass has to say how a key maps to its value.
     */
    public abstract Object get(Object key);
}
