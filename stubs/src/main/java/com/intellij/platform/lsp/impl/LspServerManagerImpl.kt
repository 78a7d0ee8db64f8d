// Stand-in for the host IDE's language-server manager: there is no highlighting pass here to restart.
package com.intellij.platform.lsp.impl

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

class LspServerManagerImpl {
  companion object {
    @Suppress("UNUSED_PARAMETER")
    fun restartCodeHighlighting(project: Project, file: VirtualFile) {
    }
  }
}
