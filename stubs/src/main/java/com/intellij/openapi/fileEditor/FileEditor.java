// Stand-in for the host IDE's editor of a file (text or other) in an editor tab.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.vfs.VirtualFile;

public interface FileEditor {
  VirtualFile getFile();

  String getName();
}
