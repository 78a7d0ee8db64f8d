package app.route.plan;

/**
 * Tracks the paths found in a network.
 */
public class PathTracker {
    /**
     * Kept from construction; the tracker holds no other state.
     */
    private final Network network;

    PathTracker(Network network) {
        this.network = network;
    }
}
