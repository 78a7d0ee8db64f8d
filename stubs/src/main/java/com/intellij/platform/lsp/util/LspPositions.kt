// Stand-in for the host IDE's conversions between LSP positions (line, UTF-16 character) and document offsets.
package com.intellij.platform.lsp.util

import com.intellij.openapi.editor.Document
import org.eclipse.lsp4j.Position

/** The offset of the position, or null when its line or character lies outside the document. */
fun Document.getOffsetInDocument(position: Position): Int? {
  if (position.line < 0 || position.line >= lineCount || position.character < 0) return null
  val offset = getLineStartOffset(position.line) + position.character
  return if (offset <= getLineEndOffset(position.line)) offset else null
}

fun Document.getLsp4jPosition(offset: Int): Position {
  val line = getLineNumber(offset)
  return Position(line, offset - getLineStartOffset(line))
}
