package app.diagram;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * An undoable change of a graph; subclasses say how to undo and redo it, and mark it undone or done
 * through this base first.
 */
abstract class GraphEdit extends AbstractUndoableEdit {
}
