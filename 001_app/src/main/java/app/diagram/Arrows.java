package app.diagram;

/**
 * Which ends of an edge carry an arrow.
 */
public enum Arrows {
    /**
     * BOTH covers source and target together, not a third end.
     */
    NONE, TARGET, SOURCE, BOTH
}
