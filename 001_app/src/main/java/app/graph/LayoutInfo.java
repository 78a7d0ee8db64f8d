package app.graph;

/**
 * Layout data kept for a node while it is painted.
 */
public class LayoutInfo {
}
