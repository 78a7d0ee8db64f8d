// Stand-in for the host's project file editor manager (the local user's editors).
package com.intellij.openapi.fileEditor.ex

import com.intellij.openapi.vfs.VirtualFile

abstract class FileEditorManagerEx {
  abstract fun getOpenFiles(): List<VirtualFile>
}
