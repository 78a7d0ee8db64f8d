// Stand-in for the host IDE's override of the new-UI switch for one remote-development session.
package com.intellij.ui

object NewUiValue {
  @Volatile
  var overriddenValue: Boolean? = null
    private set

  @JvmStatic
  fun overrideNewUiForOneRemDevSession(value: Boolean) {
    overriddenValue = value
  }
}
