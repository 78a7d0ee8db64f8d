// Stand-in for the host IDE's UI DSL builder: rows add their controls to the dialog panel one under another, a
// group title or row label is a label; bound cells register their callbacks with the dialog panel, and validations
// run on apply.
package com.intellij.ui.dsl.builder.impl

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBRadioButton
import com.intellij.ui.dsl.builder.ButtonsGroup
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.MutableProperty
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.SpacingConfiguration
import com.intellij.ui.dsl.builder.TopGap
import java.awt.event.ActionEvent
import javax.swing.ButtonGroup
import javax.swing.DefaultComboBoxModel
import javax.swing.Icon
import javax.swing.JCheckBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener

internal class PanelImpl(private val dialogPanel: DialogPanel) : Panel, Row {
  private var radioButtons: MutableList<Pair<JBRadioButton, Any?>>? = null

  override fun row(init: Row.() -> Unit): Row = also { it.init() }

  override fun row(label: String, init: Row.() -> Unit): Row {
    dialogPanel.add(JLabel(label))
    return row(init)
  }

  override fun panel(init: Panel.() -> Unit): Panel = also { it.init() }

  override fun customizeSpacingConfiguration(spacingConfiguration: SpacingConfiguration, init: Panel.() -> Unit) {
    init()
  }

  override fun buttonsGroup(title: String?, init: Panel.() -> Unit): ButtonsGroup {
    if (!title.isNullOrEmpty()) dialogPanel.add(JLabel(title))
    val buttons = mutableListOf<Pair<JBRadioButton, Any?>>()
    val outer = radioButtons
    radioButtons = buttons
    try {
      init()
    }
    finally {
      radioButtons = outer
    }
    val group = ButtonGroup()
    buttons.forEach { group.add(it.first) }
    return object : ButtonsGroup {
      override fun <T> bind(property: MutableProperty<T>, type: Class<T>): ButtonsGroup {
        val select = { buttons.forEach { (button, value) -> button.isSelected = value == property.get() } }
        val selectedValue = { buttons.firstOrNull { it.first.isSelected }?.second }
        select()
        dialogPanel.registerCallbacks({ selectedValue() != property.get() },
                                      { selectedValue()?.let { property.set(type.cast(it)) } },
                                      select)
        return this
      }
    }
  }

  override fun checkBox(text: String): Cell<JCheckBox> = CellImpl(add(JCheckBox(text)))

  override fun label(text: String): Cell<JLabel> = CellImpl(add(JLabel(text)))

  /**
   * A plain label here; the platform draws a comment in a smaller, grey font.
   */
  override fun comment(text: String): Cell<JLabel> = CellImpl(add(JLabel(text)))

  override fun icon(icon: Icon): Cell<JLabel> = CellImpl(add(JLabel(icon)))

  override fun radioButton(text: String, value: Any?): Cell<JBRadioButton> {
    val button = add(JBRadioButton(text))
    radioButtons?.add(button to value)
    return CellImpl(button)
  }

  /**
   * The title is ignored here; the platform gives it to the file chooser that the browse button
   * opens.
   */
  override fun textFieldWithBrowseButton(browseDialogTitle: String?): Cell<TextFieldWithBrowseButton> =
    CellImpl(add(TextFieldWithBrowseButton()))

  override fun <T> comboBox(items: Collection<T>): Cell<ComboBox<T>> {
    val model = DefaultComboBoxModel<T>()
    items.forEach(model::addElement)
    return CellImpl(add(ComboBox(model)))
  }

  override fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink> = CellImpl(add(ActionLink(text) { action(it) }))

  /**
   * Ignored here, and no gap is added, unlike the platform.
   */
  override fun topGap(topGap: TopGap): Row = this

  private fun <T : JComponent> add(component: T): T = component.also { dialogPanel.add(it) }

  private inner class CellImpl<T : JComponent>(override val component: T) : Cell<T> {
    override fun <V> bind(componentGet: (T) -> V, componentSet: (T, V) -> Unit, property: MutableProperty<V>): Cell<T> {
      componentSet(component, property.get())
      dialogPanel.registerCallbacks({ componentGet(component) != property.get() },
                                    { property.set(componentGet(component)) },
                                    { componentSet(component, property.get()) })
      return this
    }

    override fun onChanged(listener: (T) -> Unit): Cell<T> {
      // Only a text field with a browse button reports changes here, so for any other control the
      // listener is never called; the platform also reports changes of other controls.
      val field = (component as? TextFieldWithBrowseButton)?.textField
      field?.document?.addDocumentListener(object : DocumentListener {
        override fun insertUpdate(e: DocumentEvent) = listener(component)
        override fun removeUpdate(e: DocumentEvent) = listener(component)
        override fun changedUpdate(e: DocumentEvent) = listener(component)
      })
      return this
    }

    override fun validationOnApply(callback: (T) -> ValidationInfo?): Cell<T> {
      dialogPanel.registerValidation { callback(component) }
      return this
    }
  }
}
