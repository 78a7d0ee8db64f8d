// Stand-in for the host's provider of UI DSL list renderers: a label showing the row's texts.
package com.intellij.ui.dsl.listCellRenderer.impl

import com.intellij.ui.dsl.listCellRenderer.LcrRow
import javax.swing.JLabel
import javax.swing.ListCellRenderer

open class DefaultUiDslRendererProvider {
  open fun <T : Any?> getLcrRenderer(renderContent: (LcrRow<T>) -> Unit): ListCellRenderer<T> = ListCellRenderer { _, value, index, selected, _ ->
    JLabel(LcrRow(value, index, selected).also(renderContent).texts.joinToString(" "))
  }
}
