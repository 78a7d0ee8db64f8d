package app.diagram;

/**
 * The left and right sides of the box being dragged.
 */
class SnapHelper {
    private final SnapAxis left;
    private final SnapAxis right;

    SnapHelper(SnapAxis left, SnapAxis right) {
        this.left = left;
        this.right = right;
    }

    /**
     * Both sides are fixed at construction.
     */
    static SnapAxis leftAxis(SnapHelper h) {
        return h.left;
    }

    static SnapAxis rightAxis(SnapHelper h) {
        return h.right;
    }
}
