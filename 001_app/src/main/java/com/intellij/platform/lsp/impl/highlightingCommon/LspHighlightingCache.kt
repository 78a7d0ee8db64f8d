package com.intellij.platform.lsp.impl.highlightingCommon

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import org.eclipse.lsp4j.Range

/**
 * Highlighting data that one language server computes for the files of a project: whether a file is served,
 * the request that fetches a file's data (null when there is no answer) and what follows a received answer.
 */
abstract class LspHighlightingCache(val project: Project) {
  abstract fun isSupportedForFile(file: VirtualFile): Boolean

  /**
   * Null means no answer; an empty list is an answer that carries no data.
   */
  abstract suspend fun sendRequest(file: VirtualFile): List<Pair<Range, Any>>?

  abstract suspend fun onResponseReceived(file: VirtualFile)
}
