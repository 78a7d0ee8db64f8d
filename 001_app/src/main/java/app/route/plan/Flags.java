package app.route.plan;

/**
 * Flag read by the opaque checks of this package; false by default.
 */
final class Flags {
    /**
     * Static and mutable: one value shared by the whole package, not one per plan.
     */
    static boolean alternate;

    private Flags() {
    }
}
