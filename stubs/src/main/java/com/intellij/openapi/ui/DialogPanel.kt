// Stand-in for the host IDE's settings panel built by the UI DSL: each bound control registers how to tell whether
// it differs from its property, how to write it to the property (apply) and how to reload it (reset).
package com.intellij.openapi.ui

import javax.swing.BoxLayout
import javax.swing.JPanel

class DialogPanel : JPanel() {
  private val isModifiedCallbacks = ArrayList<() -> Boolean>()
  private val applyCallbacks = ArrayList<() -> Unit>()
  private val resetCallbacks = ArrayList<() -> Unit>()

  init {
    layout = BoxLayout(this, BoxLayout.Y_AXIS)
  }

  fun registerCallbacks(isModified: () -> Boolean, apply: () -> Unit, reset: () -> Unit) {
    isModifiedCallbacks += isModified
    applyCallbacks += apply
    resetCallbacks += reset
  }

  fun isModified(): Boolean = isModifiedCallbacks.any { it() }

  fun apply() = applyCallbacks.forEach { it() }

  fun reset() = resetCallbacks.forEach { it() }
}
