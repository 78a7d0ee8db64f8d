package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.util.Key

/** Toolbar label of the unattended host's menu. */
class UnattendedHostMenuLabelAction {
  companion object {
    /** Presentation property holding the status shown beside the label. */
    val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.status")

    /**
     * Volatile, so text set on one thread is seen on others. Null means none has been sent yet.
     */
    @Volatile
    private var text: String? = null

    /** The label's text, none until the host has sent it. */
    fun menuText(): String? = text

    fun setMenuText(value: String?) {
      text = value
    }
  }
}
