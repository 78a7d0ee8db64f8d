package com.jetbrains.thinclient.unattendedHost.controlCenter

/** Toolbar label of the unattended host's menu. */
class UnattendedHostMenuLabelAction {
  companion object {
    @Volatile
    private var text: String? = null

    /** The label's text, none until the host has sent it. */
    fun menuText(): String? = text

    fun setMenuText(value: String?) {
      text = value
    }
  }
}
