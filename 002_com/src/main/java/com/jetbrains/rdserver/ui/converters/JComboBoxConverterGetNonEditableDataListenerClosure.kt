package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComboBox
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

/** Sends the combo box's items (and its selection) to the client again whenever its model changes. */
internal class JComboBoxConverterGetNonEditableDataListenerClosure<T>(
  private val result: BeComboBox,
  private val converter: JComboBoxConverter<T>,
  private val component: JComboBox<T>,
  private val trackOptions: TrackOptions,
  private val lifetime: Lifetime
) : ListDataListener {
  private fun update() {
    val items = converter.convertNonEditableItems(component, trackOptions, lifetime)
    // Items are set before the selection, so the selection refers to the new list.
    result.items.set(items)
    // A selectedIndex of -1 (no selection), or an index beyond the items, gives null.
    result.selected.set(items.getOrNull(component.selectedIndex))
  }

  /**
   * Every kind of change rebuilds the whole item list.
   */
  override fun intervalAdded(e: ListDataEvent) = update()

  override fun intervalRemoved(e: ListDataEvent) = update()

  override fun contentsChanged(e: ListDataEvent) = update()
}
