// Stand-in for the host IDE's listener of file editors opened, closed and selected.
package com.intellij.openapi.fileEditor;

public interface FileEditorManagerListener {
  default void selectionChanged(FileEditorManagerEvent event) {
  }
}
