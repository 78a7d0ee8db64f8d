package app.diagram;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * An undoable change of a graph; subclasses say how to undo and redo it.
 */
abstract class GraphEdit extends AbstractUndoableEdit {
    public abstract void undo();

    public abstract void redo();
}
