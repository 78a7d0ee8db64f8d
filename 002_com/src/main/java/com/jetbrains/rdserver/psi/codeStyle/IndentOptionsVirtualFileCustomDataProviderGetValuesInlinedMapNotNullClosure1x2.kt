package com.jetbrains.rdserver.psi.codeStyle

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.codeStyle.CodeStyleSettings
import kotlinx.coroutines.flow.FlowCollector
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

/**
 * Passes on the file's current indent options, written as bytes (indent size, continuation indent size, tab size,
 * tabs or not), for every settings change; a change that gives no options passes nothing.
 */
internal class IndentOptionsVirtualFileCustomDataProviderGetValuesInlinedMapNotNullClosure1x2(
  private val collector: FlowCollector<ByteArray>,
  private val virtualFile: VirtualFile,
  private val project: Project
) : FlowCollector<CodeStyleSettings?> {
  /**
   * A settings change that yields no indent options returns here, so the collector gets nothing
   * for it.
   */
  override suspend fun emit(value: CodeStyleSettings?) {
    val options = IndentOptionsVirtualFileCustomDataProviderGetValuesCurrentIndentOptionsClosure2x1(value, virtualFile, project).invoke() ?: return
    // Layout is three big-endian 4-byte ints, then one byte, 13 bytes in all. For example, indent
    // 4, continuation 8, tab 4 and no tabs gives 00000004 00000008 00000004 00. The reader must
    // read in this order.
    val bytes = ByteArrayOutputStream()
    DataOutputStream(bytes).use {
      it.writeInt(options.INDENT_SIZE)
      it.writeInt(options.CONTINUATION_INDENT_SIZE)
      it.writeInt(options.TAB_SIZE)
      it.writeBoolean(options.USE_TAB_CHARACTER)
    }
    collector.emit(bytes.toByteArray())
  }
}
