// Stand-in for the host's list-cell-renderer row of the UI DSL: the value of the row and the texts put in it.
package com.intellij.ui.dsl.listCellRenderer

class LcrRow<T>(val value: T, val index: Int, val selected: Boolean) {
  val texts: MutableList<String> = ArrayList()
}
