/*
 * Supplies one row's content as ordered text fragments, each with its own styling.
 */
package com.intellij.xdebugger.impl.parallelStacks.base.view

import com.intellij.ui.SimpleTextAttributes

interface FullRowContentProvider {
  fun getContent(): List<Pair<String, SimpleTextAttributes>>
}
