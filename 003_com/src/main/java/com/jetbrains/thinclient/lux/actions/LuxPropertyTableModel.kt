package com.jetbrains.thinclient.lux.actions

/** Flag holder of the LUX inspector's property table, read by the text list's filter; it starts off. */
class LuxPropertyTableModel {
  companion object {
    /**
     * Volatile so that a reader on another thread sees the latest value without locking.
     */
    @Volatile
    private var enabled: Boolean = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled
  }
}
