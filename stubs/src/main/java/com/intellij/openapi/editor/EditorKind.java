// Stand-in for the host IDE's kinds of editor.
package com.intellij.openapi.editor;

public enum EditorKind {
  DIFF
}
