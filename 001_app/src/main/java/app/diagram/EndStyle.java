package app.diagram;

/**
 * How an edge end is decorated.
 */
public enum EndStyle {
    NONE, ARROW
}
