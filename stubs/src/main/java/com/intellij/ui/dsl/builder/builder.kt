// Stand-in for the host IDE's UI DSL entry points: panel { } and the bindings of check boxes, radio buttons, text
// fields and combo boxes.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.dsl.builder.impl.PanelImpl
import javax.swing.AbstractButton
import javax.swing.JToggleButton
import kotlin.reflect.KMutableProperty0

fun panel(init: Panel.() -> Unit): DialogPanel = DialogPanel().also { PanelImpl(it).init() }

fun <T : JToggleButton> Cell<T>.bindSelected(property: KMutableProperty0<Boolean>): Cell<T> =
  bind({ it.isSelected }, { component, value -> component.isSelected = value }, property)

fun <T : AbstractButton> Cell<T>.selected(value: Boolean): Cell<T> = applyToComponent { isSelected = value }

fun Cell<TextFieldWithBrowseButton>.bindText(property: KMutableProperty0<String>): Cell<TextFieldWithBrowseButton> =
  bind({ it.text }, { component, value -> component.text = value }, property)

@Suppress("UNCHECKED_CAST")
fun <T> Cell<ComboBox<T>>.bindItem(property: MutableProperty<T?>): Cell<ComboBox<T>> =
  bind({ it.selectedItem as T? }, { component, value -> component.selectedItem = value }, property)
