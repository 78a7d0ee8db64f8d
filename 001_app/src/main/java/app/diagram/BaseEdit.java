package app.diagram;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * An undoable edit of a recorder's flag: keeps the flag value before the edit.
 */
abstract class BaseEdit extends AbstractUndoableEdit {
    final EditHistory history;
    final boolean previous;

    BaseEdit(EditHistory history, Recorder recorder) {
        this.history = history;
        this.previous = history.getPreviousFlag();
    }
}
