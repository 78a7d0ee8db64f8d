// Stand-in for the host IDE's set of editors opened for one file in one tab.
package com.intellij.openapi.fileEditor;

import java.util.List;

public interface FileEditorComposite {
  List<FileEditor> getAllEditors();
}
