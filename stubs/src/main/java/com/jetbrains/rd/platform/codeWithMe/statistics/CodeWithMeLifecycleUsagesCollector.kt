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

    fun onCwmGuestDisconnected(sessionId: String, clientId: ClientId, currentGuests: Int, lifetimeInMinutes: Int) {
      LOG.info("guest disconnected: $sessionId $clientId guests=$currentGuests minutes=$lifetimeInMinutes")
    }
  }
}
