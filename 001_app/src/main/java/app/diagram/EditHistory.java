package app.diagram;

import javax.swing.undo.UndoManager;

/**
 * The undo history of a recorder's flag: the edits, and the flag value before them (false).
 */
class EditHistory extends UndoManager {
    /**
     * Nothing here assigns it, so getPreviousFlag gives false.
     */
    private boolean previousFlag;

    boolean getPreviousFlag() {
        return previousFlag;
    }
}
