// Stand-in for the host's rich text of the remote UI: text with its attributes.
package com.jetbrains.rd.ui.bedsl.dsl

import com.intellij.ui.SimpleTextAttributes

data class RichText(val text: String, val attributes: SimpleTextAttributes)
