package app.route.plan;

/**
 * An end of a routing request; its owner is a node, a port or a {@link Waypoint}.
 */
class Terminal {
    /**
     * Untyped, as a node, a port or a Waypoint may own a terminal.
     */
    private final Object owner;

    Terminal(Object owner) {
        this.owner = owner;
    }

    Object getOwner() {
        return owner;
    }
}
