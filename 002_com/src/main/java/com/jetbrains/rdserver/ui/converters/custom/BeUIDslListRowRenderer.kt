package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ui.dsl.listCellRenderer.LcrRow
import java.awt.Component
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.ListCellRenderer

/** Renders a UI DSL list row for a remote client: a plain label with the row's texts, which converts to a Be label. */
class BeUIDslListRowRenderer<T>(private val renderContent: (LcrRow<T>) -> Unit) : ListCellRenderer<T> {
  /**
   * A new label on each call, with texts joined by one space; "Name" and "path" give "Name path".
   * Focus and the list are not used.
   */
  override fun getListCellRendererComponent(list: JList<out T>?, value: T, index: Int, isSelected: Boolean, cellHasFocus: Boolean): Component =
    JLabel(LcrRow(value, index, isSelected).also(renderContent).texts.joinToString(" "))
}
