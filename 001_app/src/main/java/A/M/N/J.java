package A.M.N;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.tree.TreePath;

/**
 * The tree paths of nodes being dragged in a hierarchy tree.
 */
class J implements Transferable {
    /**
     * There is one flavor, matched with equals in both checks below, so a drop target must ask for
     * this same flavor.
     */
    static final DataFlavor A = new DataFlavor(TreePath[].class, "Tree paths");

    private final TreePath[] paths;

    J(TreePath[] paths) {
        this.paths = paths;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{A};
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return A.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!A.equals(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        // Returns the array itself rather than a copy, so the receiver shares it with this object.
        return paths;
    }
}
