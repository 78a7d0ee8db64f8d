package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.util.Consumer
import com.intellij.util.Function
import com.jetbrains.ide.model.uiautomation.BeBehaviorWrapper
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree

/**
 * The content of a popup that chooses among the items of a list, tree or table: when the client chooses (a double
 * click), the callbacks get the items selected in the component, and the popup closes if it closes on a choice.
 */
class BeListPopupContentProvider<T> private constructor(override val initialContent: JComponent) : BePopupContentProvider() {
  /**
   * Only a list, tree or table can be given, so selectedItems covers every content; the private
   * constructor keeps the plain component.
   */
  constructor(list: JList<T>) : this(list as JComponent)
  constructor(tree: JTree) : this(tree as JComponent)
  constructor(table: JTable) : this(table as JComponent)

  private var itemChosenCallback: Consumer<in T>? = null
  private var itemsChosenCallback: Consumer<in MutableSet<out T>>? = null
  private var itemChosenRunnable: Runnable? = null
  private var closeOnEnter = true

  var shouldScrollToPreselectedValue: Boolean = false
    private set
  var autoselectOnMove: Boolean = false
    private set
  var namerForFiltering: Function<in T, String>? = null
    private set
  var filterAlwaysVisible: Boolean = false
    private set
  var autoSelectIfEmpty: Boolean = false
    private set

  fun setItemChosenCallBack(callback: Consumer<in T>) {
    itemChosenCallback = callback
  }

  fun setItemsChosenCallBack(callback: Consumer<in MutableSet<out T>>) {
    itemsChosenCallback = callback
  }

  fun setItemChosenRunnable(runnable: Runnable) {
    itemChosenRunnable = runnable
  }

  fun setFont(font: Font?) {
    initialContent.font = font
  }

  fun setShouldScrollToPreselectedValue(value: Boolean) {
    shouldScrollToPreselectedValue = value
  }

  /** [callback] gets the item the client selects in a list. */
  fun setItemSelectedCallback(callback: Consumer<in T>?) {
    @Suppress("UNCHECKED_CAST")
    val list = initialContent as? JList<T> ?: return
    // Adjusting events are skipped, so the callback gets the settled selection once. A cleared
    // selection calls nothing, and a null callback adds no listener.
    if (callback != null) list.addListSelectionListener { if (!it.valueIsAdjusting) list.selectedValue?.let(callback::consume) }
  }

  fun setCloseOnEnter(value: Boolean) {
    closeOnEnter = value
  }

  fun setAutoselectOnMove(value: Boolean) {
    autoselectOnMove = value
  }

  fun setNamerForFiltering(namer: Function<in T, String>?) {
    namerForFiltering = namer
  }

  fun setFilterAlwaysVisible(value: Boolean) {
    filterAlwaysVisible = value
  }

  fun setAutoSelectIfEmpty(value: Boolean) {
    autoSelectIfEmpty = value
  }

  override fun createContent(session: ClientAppSession, lifetime: Lifetime, popup: JBPopup): BeControl =
    BeBehaviorWrapper(super.createContent(session, lifetime, popup), null, true) {
      choose()
      if (closeOnEnter) popup.cancel()
    }

  /**
   * A tree gives the last node of each selected path. A table gives column 0 of each selected row,
   * mapped to the model's index so sorting does not shift it. No selection gives an empty list.
   */
  @Suppress("UNCHECKED_CAST")
  private fun selectedItems(): List<T> = when (val component = initialContent) {
    is JList<*> -> component.selectedValuesList as List<T>
    is JTree -> component.selectionPaths.orEmpty().map { it.lastPathComponent as T }
    is JTable -> component.selectedRows.map { component.model.getValueAt(component.convertRowIndexToModel(it), 0) as T }
    else -> emptyList()
  }

  private fun choose() {
    // The selection is read before any callback runs, so a callback that changes it does not
    // change what was chosen.
    val items = selectedItems()
    // The runnable runs even with nothing selected; the item callbacks run only when something is.
    itemChosenRunnable?.run()
    items.firstOrNull()?.let { itemChosenCallback?.consume(it) }
    // toMutableSet drops duplicates and keeps order: selecting [b, a] gives b to the single
    // callback and {b, a} to the set callback.
    if (items.isNotEmpty()) itemsChosenCallback?.consume(items.toMutableSet())
  }
}
