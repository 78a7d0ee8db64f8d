package app.diagram;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * An undoable edit of a recorder's flag: keeps the flag value before the edit, and the value an undo
 * replaced, which a redo puts back.
 */
abstract class BaseEdit extends AbstractUndoableEdit {
    final EditHistory history;
    final boolean previous;
    private final Recorder recorder;
    private boolean replaced;

    BaseEdit(EditHistory history, Recorder recorder) {
        this.history = history;
        // Read once at construction, so later flag changes do not alter the value this edit keeps.
        this.previous = history.getPreviousFlag();
        this.recorder = recorder;
    }

    public void undo() {
        // super.undo throws CannotUndoException when undo is not allowed, so nothing is recorded
        // then.
        super.undo();
        replaced = recorder.getFlag();
    }

    public void redo() {
        // super.redo throws CannotRedoException first when redo is not allowed, leaving the flag
        // untouched.
        super.redo();
        recorder.setFlag(replaced);
    }
}
