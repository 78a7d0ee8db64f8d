package app.diagram;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetListener;

/**
 * Holds the drop listener active for the current drag and the two preferred flavors: nodes first,
 * then plain text.
 */
final class DropController {
    /**
     * The node flavour uses NodeMover as its representation class, so a transfer in it carries a
     * NodeMover.
     */
    private static final DataFlavor PRIMARY = new DataFlavor(NodeMover.class, "Nodes");
    private static final DataFlavor SECONDARY = DataFlavor.stringFlavor;

    private DropTargetListener active;
    /**
     * One matcher per preferred flavour, made once for each controller.
     */
    private final FlavorMatcher primaryMatcher = new FlavorMatcher(PRIMARY);
    private final FlavorMatcher secondaryMatcher = new FlavorMatcher(SECONDARY);

    /**
     * Static accessors take the controller explicitly. The active listener is null until setActive
     * is called.
     */
    static DropTargetListener getActive(DropController c) {
        return c.active;
    }

    static void setActive(DropController c, DropTargetListener l) {
        c.active = l;
    }

    static FlavorMatcher getPrimaryMatcher(DropController c) {
        return c.primaryMatcher;
    }

    static FlavorMatcher getSecondaryMatcher(DropController c) {
        return c.secondaryMatcher;
    }

    static DataFlavor getPrimaryFlavor() {
        return PRIMARY;
    }

    static DataFlavor getSecondaryFlavor() {
        return SECONDARY;
    }
}
