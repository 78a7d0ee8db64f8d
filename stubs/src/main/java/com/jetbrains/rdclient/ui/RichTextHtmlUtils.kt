// Stand-in for the frontend's rich-text helper: the attributed parts are kept as they are.
package com.jetbrains.rdclient.ui

object RichTextHtmlUtils {
  fun highlightAttributedParts(html: String): String? = html
}
