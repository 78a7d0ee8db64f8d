// Stand-in for the host IDE's kind of an undoable action.
package com.intellij.openapi.command.impl;

public enum UndoableActionType {START_MARK, FINISH_MARK, EDITOR_CHANGE, GLOBAL, OTHER}
