// Stand-in for the host's DSL that builds remote UI controls bound to properties.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeValidationResult
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMargins
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import javax.swing.Icon

fun horizontalGrid(init: BeGrid.() -> Unit): BeGrid = BeGrid().apply(init)

fun verticalGrid(init: BeVerticalGridBuilder.() -> Unit): BeGrid = BeGrid().also { BeVerticalGridBuilder(it).init() }

fun icon(lifetime: Lifetime, icon: IProperty<Icon?>): BeIcon = BeIcon(icon)

fun textBox(text: IProperty<String>, lifetime: Lifetime): BeTextBox = BeTextBox(text)

fun richText(text: RichText): BeRichText = BeRichText(text)

fun label(text: String): BeLabel = BeLabel(text)

fun <T : BeControl> T.withMargin(margins: BeMargins): T = apply { margin.set(margins) }

/** Shows [element] as the grid's only content. */
fun BeGrid.setElement(element: BeControl) {
  items.set(listOf(element))
}

/** Validates the text box's text with [rule] now and on each change, while [lifetime] lasts. */
fun BeTextBox.withValidationRule(lifetime: Lifetime, rule: (String) -> ValidationCheckResult): BeTextBox = apply {
  text.advise(lifetime) {
    val result = rule(it)
    validationResult.set(BeValidationResult(result.states, result.message))
  }
}

fun <T : BeControl> T.withPreferredSize(width: Int, height: Int): T = apply { preferredSize.set(BeControlSizeCustom(width, height)) }

fun <T : BeControl> T.withMinSize(width: Int, height: Int): T = apply { minSize.set(BeControlSizeCustom(width, height)) }

fun <T : BeControl> T.withMaxSize(width: Int, height: Int): T = apply { maxSize.set(BeControlSizeCustom(width, height)) }
