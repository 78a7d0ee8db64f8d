package app.layout;

/**
 * What owns layout items, e.g. a node's label model.
 */
public interface ItemOwner {
}
