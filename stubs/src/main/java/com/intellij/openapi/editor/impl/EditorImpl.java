// Stand-in for the host IDE's editor implementation with its Swing component (no such editor is made here).
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorKind;
import com.intellij.openapi.editor.LogicalPosition;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import java.awt.Point;

public abstract class EditorImpl implements Editor {
  public abstract LogicalPosition xyToLogicalPosition(Point point);

  public abstract JScrollPane getScrollPane();

  public abstract JComponent getComponent();

  public abstract EditorKind getEditorKind();

  /** Stops or resumes painting (while a client is shown the editor instead). */
  public abstract void suppressPainting(boolean suppress);
}
