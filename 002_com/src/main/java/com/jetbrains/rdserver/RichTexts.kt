package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ui.bedsl.dsl.RichText
import java.awt.Color

/** This text as rich text of the remote UI, with [attributes]. */
fun String.toRichText(attributes: SimpleTextAttributes = SimpleTextAttributes.REGULAR_ATTRIBUTES): RichText = RichText(this, attributes)

/** This text as rich text of the remote UI, in the regular attributes. */
fun String.toRichAttributedText(): RichText = toRichText()

/** This text as rich text of the remote UI, in [foreground] (the regular attributes when null). */
fun String.toRichText(foreground: Color?): RichText =
  toRichText(if (foreground == null) SimpleTextAttributes.REGULAR_ATTRIBUTES else SimpleTextAttributes(SimpleTextAttributes.REGULAR_ATTRIBUTES.style, foreground))
