// Stand-in for the host IDE's switch of the new UI: on unless set off.
package com.intellij.ui

object ExperimentalUI {
  @Volatile
  private var newUI: Boolean = true

  @JvmStatic
  fun isNewUI(): Boolean = NewUiValue.overriddenValue ?: newUI

  @JvmStatic
  fun setNewUI(value: Boolean) {
    newUI = value
  }
}
