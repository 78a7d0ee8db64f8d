// Stand-in for the host IDE's UI DSL entry points: panel { } and the binding of a check box.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.builder.impl.PanelImpl
import javax.swing.JToggleButton
import kotlin.reflect.KMutableProperty0

fun panel(init: Panel.() -> Unit): DialogPanel = DialogPanel().also { PanelImpl(it).init() }

fun <T : JToggleButton> Cell<T>.bindSelected(property: KMutableProperty0<Boolean>): Cell<T> =
  bind({ it.isSelected }, { component, value -> component.isSelected = value }, property)
