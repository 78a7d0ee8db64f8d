// Stand-in for the host IDE's UI DSL builder: rows add their controls to the dialog panel one under another, a
// group title is a label; bound cells register their callbacks with the dialog panel.
package com.intellij.ui.dsl.builder.impl

import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import javax.swing.JCheckBox
import javax.swing.JComponent
import javax.swing.JLabel
import kotlin.reflect.KMutableProperty0

internal class PanelImpl(private val dialogPanel: DialogPanel) : Panel, Row {
  override fun row(init: Row.() -> Unit): Row = also { it.init() }

  override fun buttonsGroup(title: String?, init: Panel.() -> Unit) {
    if (title != null) dialogPanel.add(JLabel(title))
    init()
  }

  override fun checkBox(text: String): Cell<JCheckBox> = CellImpl(JCheckBox(text).also { dialogPanel.add(it) })

  private inner class CellImpl<T : JComponent>(override val component: T) : Cell<T> {
    override fun <V> bind(componentGet: (T) -> V, componentSet: (T, V) -> Unit, property: KMutableProperty0<V>): Cell<T> {
      componentSet(component, property.get())
      dialogPanel.registerCallbacks({ componentGet(component) != property.get() },
                                    { property.set(componentGet(component)) },
                                    { componentSet(component, property.get()) })
      return this
    }
  }
}
