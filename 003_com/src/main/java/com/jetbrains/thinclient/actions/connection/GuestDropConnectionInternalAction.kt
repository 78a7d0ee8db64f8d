package com.jetbrains.thinclient.actions.connection

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.util.application
import com.jetbrains.rdserver.session.ConnectionRegistry

/** Internal action that ends the wire transport to the host at once. */
class GuestDropConnectionInternalAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {
    terminateWireTransport()
  }

  companion object {
    /** Ends the transport of every wire of the current client session; ending it drops the connection. */
    fun terminateWireTransport() {
      // Only the wires of the current client session are ended.
      val session = ClientSessionsUtil.getCurrentSession(application)
      // The loop runs over a snapshot, so wires added or removed meanwhile do not disturb it.
      for (peer in ConnectionRegistry.getInstance(session).getWires().getSnapshot()) {
        // A wire is skipped when either null-safe step yields null.
        peer.A().A().A()?.A()?.M()
      }
    }
  }
}
