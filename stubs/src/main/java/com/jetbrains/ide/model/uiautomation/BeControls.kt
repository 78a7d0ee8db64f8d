// Stand-in for the host's remote UI model controls: each holds its state in properties the client binds to.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.ui.bedsl.dsl.RichText
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

class BeValidationResult(val state: ValidationStates, val message: String?)

class BeTextBox(val text: IProperty<String>) : BeControl() {
  val validationResult: Property<BeValidationResult> = Property(BeValidationResult(ValidationStates.validationPassed, null))
  val validationStyle: Property<ValidationStyle> = Property(ValidationStyle.Border)
}

class BeGrid : BeControl() {
  val items: Property<List<BeControl>> = Property(emptyList())
}

class BeLink(val text: String, val action: () -> Unit) : BeControl()

class BeLabel(text: String, val multiline: Boolean = false) : BeAbstractText() {
  constructor(multiline: Boolean) : this("", multiline)

  val text: Property<String> = Property(text)
}

class BeRichText(text: RichText) : BeAbstractText() {
  val text: Property<RichText> = Property(text)
}

/** A control that shows text, with the index of its mnemonic character (-1: none). */
abstract class BeAbstractText : BeControl() {
  val shortcutIndex: Property<Int> = Property(-1)
}

enum class ControlVisibility { Visible, Hidden }

class BeIcon(val icon: IProperty<Icon?>) : BeControl()
