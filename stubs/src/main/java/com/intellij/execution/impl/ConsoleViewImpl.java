// Stand-in for the host IDE's console view and its editor (no console is made here).
package com.intellij.execution.impl;

import com.intellij.openapi.editor.Editor;

import javax.swing.JPanel;

public abstract class ConsoleViewImpl extends JPanel {
  public abstract Editor getEditor();
}
