// Stand-in for the host IDE's event of the selected file editor changing.
package com.intellij.openapi.fileEditor;

public class FileEditorManagerEvent {
  private final FileEditor myNewEditor;

  public FileEditorManagerEvent(FileEditor oldEditor, FileEditor newEditor) {
    myNewEditor = newEditor;
  }

  public FileEditor getNewEditor() {
    return myNewEditor;
  }
}
