// Stand-in for the host IDE's editor of a file (text or other) in an editor tab.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.vfs.VirtualFile;

public interface FileEditor extends Disposable {
  VirtualFile getFile();

  String getName();

  /** Frees what the editor holds; an editor that holds nothing keeps this. */
  @Override
  default void dispose() {
  }
}
