// Stand-in for the host IDE's Swing component of an editor.
package com.intellij.openapi.editor.impl;

import javax.swing.JComponent;

public class EditorComponentImpl extends JComponent {
  private final EditorImpl myEditor;

  public EditorComponentImpl(EditorImpl editor) {
    myEditor = editor;
  }

  public EditorImpl getEditor() {
    return myEditor;
  }
}
