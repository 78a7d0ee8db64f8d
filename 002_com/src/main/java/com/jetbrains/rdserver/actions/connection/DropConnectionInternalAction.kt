/*
 * An internal action that cuts the transport under every remote client session's wires. update
 * shows it only in internal mode while some remote session reports connected; actionPerformed
 * delegates to the companion's terminateWireTransport, which other code can also call directly.
 */
package com.jetbrains.rdserver.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.sessions
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.jetbrains.rdserver.core.isConnected
import com.jetbrains.rdserver.session.ConnectionRegistry
import org.jetbrains.annotations.ApiStatus

class DropConnectionInternalAction: AnAction() {
  override fun getActionUpdateThread(): ActionUpdateThread {
    // update runs on a background thread, so it reads session state without the UI thread.
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    e.presentation.isVisible = if (!application.isInternal) {
      false
    }
    else {
      // Stops at the first connected session; with no remote sessions the action stays hidden.
      application.sessions(ClientKind.REMOTE).any { session ->
        session.isConnected.value
      }
    }
  }

  override fun actionPerformed(e: AnActionEvent) {
    terminateWireTransport()
  }

  companion object {
    val logger: Logger = Logger.getInstance(Companion::class.java)

    private val infoMessage = ""

    // Terminates the transport of every wire of every remote client session.
    @ApiStatus.Internal
    fun terminateWireTransport() {
      logger.info(infoMessage)

      for (session in application.sessions(ClientKind.REMOTE)) {
        val peers = ConnectionRegistry.getInstance(session).getWires().getSnapshot()
        for (peer in peers) {
          val protocol = peer.A().A().A()?.A()
          // A null anywhere at the nullable step skips this peer without calling M.
          protocol?.M()
        }
      }
    }
  }
}
