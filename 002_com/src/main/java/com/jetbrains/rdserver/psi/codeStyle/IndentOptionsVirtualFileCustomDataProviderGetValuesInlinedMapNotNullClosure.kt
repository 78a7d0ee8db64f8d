/*
 * Turns a stream of nullable settings into a stream of byte arrays. Each collect starts a fresh
 * collection of the upstream, handing every value to a per-collection closure with the downstream
 * collector, file and project.
 */
package com.jetbrains.rdserver.psi.codeStyle

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.codeStyle.CodeStyleSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IndentOptionsVirtualFileCustomDataProviderGetValuesInlinedMapNotNullClosure(private val upstream: Flow<CodeStyleSettings?>,
                                                                                  private val virtualFile: VirtualFile,
                                                                                  private val project: Project) : Flow<ByteArray> {
  override suspend fun collect(collector: FlowCollector<ByteArray>) {
    upstream.collect(IndentOptionsVirtualFileCustomDataProviderGetValuesInlinedMapNotNullClosure1x2(collector, virtualFile, project))
  }
}
