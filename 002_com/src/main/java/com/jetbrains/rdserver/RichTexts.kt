package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ui.bedsl.dsl.RichText

/** This text as rich text of the remote UI, with [attributes]. */
fun String.toRichText(attributes: SimpleTextAttributes = SimpleTextAttributes.REGULAR_ATTRIBUTES): RichText = RichText(this, attributes)

/** This text as rich text of the remote UI, in the regular attributes. */
fun String.toRichAttributedText(): RichText = toRichText()
