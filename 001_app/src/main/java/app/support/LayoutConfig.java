package app.support;

/**
 * Settings of a graph copy.
 */
public interface LayoutConfig {
    // whether edges are copied along with the nodes
    boolean copiesEdges();
}
