// Stand-in for the host IDE's event of the selected file editor changing.
package com.intellij.openapi.fileEditor;

public class FileEditorManagerEvent {
  private final FileEditor myOldEditor;
  private final FileEditor myNewEditor;

  public FileEditorManagerEvent(FileEditor oldEditor, FileEditor newEditor) {
    myOldEditor = oldEditor;
    myNewEditor = newEditor;
  }

  public FileEditor getOldEditor() {
    return myOldEditor;
  }

  public FileEditor getNewEditor() {
    return myNewEditor;
  }
}
