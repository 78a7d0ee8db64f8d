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

  private val validations = ArrayList<() -> ValidationInfo?>()

  fun registerValidation(validation: () -> ValidationInfo?) {
    validations += validation
  }

  fun isModified(): Boolean = isModifiedCallbacks.any { it() }

  /** Writes the controls to their properties, unless a validation fails. */
  fun apply() {
    if (validations.any { it() != null }) return
    applyCallbacks.forEach { it() }
  }

  fun reset() = resetCallbacks.forEach { it() }
}
