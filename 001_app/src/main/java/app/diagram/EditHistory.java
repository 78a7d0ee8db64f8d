package app.diagram;

import javax.swing.undo.UndoManager;

/**
 * The undo history of a recorder's flag: the flag value before the latest change, and the edits.
 */
class EditHistory extends UndoManager {
    private boolean previousFlag;

    boolean getPreviousFlag() {
        return previousFlag;
    }

    // records that the recorder's flag is about to change from the given value
    void flagChanging(Recorder recorder, boolean from) {
        previousFlag = from;
    }
}
