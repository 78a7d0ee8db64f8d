// Stand-in for the host IDE's UI DSL row of controls.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBRadioButton
import java.awt.event.ActionEvent
import javax.swing.Icon
import javax.swing.JCheckBox
import javax.swing.JLabel

interface Row {
  fun checkBox(text: String): Cell<JCheckBox>

  fun label(text: String): Cell<JLabel>

  fun comment(text: String): Cell<JLabel>

  fun icon(icon: Icon): Cell<JLabel>

  /** A radio button of the enclosing buttons group, standing for [value]. */
  fun radioButton(text: String, value: Any?): Cell<JBRadioButton>

  fun textFieldWithBrowseButton(browseDialogTitle: String?): Cell<TextFieldWithBrowseButton>

  fun <T> comboBox(items: Collection<T>): Cell<ComboBox<T>>

  fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink>

  fun topGap(topGap: TopGap): Row
}
