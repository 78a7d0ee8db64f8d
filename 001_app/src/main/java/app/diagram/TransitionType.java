package app.diagram;

/**
 * How an overlay transition blends: STANDARD fades the new image in over the old one.
 */
enum TransitionType {
    /**
     * The only blend, so switches over this type see just one case.
     */
    STANDARD
}
