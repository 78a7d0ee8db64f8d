// Stand-in for the host IDE's reference to a document that an undoable action changed: its file, its document.
package com.intellij.openapi.command.undo;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

public interface DocumentReference {
  VirtualFile getFile();

  Document getDocument();
}
