// Stand-in for the host's usage statistics of collaboration sessions: events are written to the log, nothing is sent.
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger

object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    private val LOG = Logger.getInstance(CodeWithMeLifecycleUsagesCollector::class.java)

    fun onCwmGuestConnected(sessionId: String, clientId: ClientId, currentGuests: Int, permissions: Any?, transportType: Any?, isRemoteDevHost: Boolean) {
      LOG.info("guest connected: $sessionId $clientId guests=$currentGuests permissions=$permissions transport=$transportType remoteDev=$isRemoteDevHost")
    }

    fun onInitialConnectionSucceeded(isUnattended: Boolean, clientId: ClientId) {
      LOG.info("initial connection succeeded: $clientId unattended=$isUnattended")
    }

    fun onInitialConnectionFailed(isUnattended: Boolean, clientId: ClientId) {
      LOG.info("initial connection failed: $clientId unattended=$isUnattended")
    }

    fun onReconnectionSucceeded(isUnattended: Boolean, isReconnect: Boolean, remoteName: String?, pingDirect: Int?, pingUiThread: Int?,
                                durationMs: Long, connectionType: String, flowType: String) {
      LOG.info("reconnected to $remoteName after $durationMs ms ($connectionType, $flowType) ping=$pingDirect/$pingUiThread unattended=$isUnattended")
    }

    fun onCwmGuestDisconnected(sessionId: String, clientId: ClientId, currentGuests: Int, lifetimeInMinutes: Int) {
      LOG.info("guest disconnected: $sessionId $clientId guests=$currentGuests minutes=$lifetimeInMinutes")
    }
  }
}
