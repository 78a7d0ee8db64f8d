// Stand-in for the host IDE's event of the selected file editor changing.
package com.intellij.openapi.fileEditor;

public class FileEditorManagerEvent {
  public FileEditorManagerEvent(FileEditor oldEditor, FileEditor newEditor) {
  }
}
