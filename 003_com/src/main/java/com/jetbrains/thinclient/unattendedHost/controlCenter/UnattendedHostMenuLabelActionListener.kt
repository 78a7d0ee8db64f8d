/*
 * Cancels the given popup when the component this listener watches is moved or resized; both
 * handlers share the same two early exits.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.thinclient.unattendedHost.controlCenter.parts.isDetached
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent

class UnattendedHostMenuLabelActionListener(private val popup: JBPopup) : ComponentAdapter() {
  override fun componentResized(e: ComponentEvent?) {
    // The menu text check runs first, so isDetached() is consulted only when menuText() returns
    // non-null.
    if (UnattendedHostMenuLabelAction.menuText() == null) return

    if (isDetached()) return

    popup.cancel()
  }

  override fun componentMoved(e: ComponentEvent?) {
    if (UnattendedHostMenuLabelAction.menuText() == null) return

    if (isDetached()) return

    popup.cancel()
  }
}
