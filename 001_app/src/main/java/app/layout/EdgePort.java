package app.layout;

/**
 * An item placed on an edge.
 */
public interface EdgePort {
}
