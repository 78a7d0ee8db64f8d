package app.diagram;

import java.awt.dnd.DropTargetDragEvent;

/**
 * Says whether a drag offers a given data flavor.
 */
final class FlavorMatcher {
    private final java.awt.datatransfer.DataFlavor flavor;

    FlavorMatcher(java.awt.datatransfer.DataFlavor flavor) {
        this.flavor = flavor;
    }

    /**
     * True when the dragged data can be delivered in this matcher's flavor.
     */
    boolean matches(DropTargetDragEvent e) {
        return e.isDataFlavorSupported(flavor);
    }
}
