// Stand-in for the host IDE's undoable action: the documents it changed (null: not known), and whether it is global.
package com.intellij.openapi.command.undo;

public interface UndoableAction {
  DocumentReference[] getAffectedDocuments();

  boolean isGlobal();
}
