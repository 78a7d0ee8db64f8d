package com.jetbrains.thinclient.actions.connection

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Internal action that ends the wire transport to the host at once. */
class GuestDropConnectionInternalAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {
    terminateWireTransport()
  }

  companion object {
    /** The lifetime of the current wire transport; ending it drops the connection. */
    @Volatile
    var wireLifetime: LifetimeDefinition? = null

    fun terminateWireTransport() {
      wireLifetime?.terminate()
    }
  }
}
