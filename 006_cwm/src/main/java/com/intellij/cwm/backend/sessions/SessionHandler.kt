package com.intellij.cwm.backend.sessions

/** The lobby's handle of a hosted session: the host tells it of each guest that connects or disconnects. */
interface SessionHandler {
  /**
   * Moniker and user subject may be null, e.g. a guest not signed in.
   */
  suspend fun runNotifyGuestConnected(transportType: String, clientAnonymizedInstallId: String, connectedClientMoniker: String?, connectedUserSubject: String?)

  /**
   * The connection's duration is given in milliseconds.
   */
  suspend fun runNotifyGuestDisconnected(
    transportType: String,
    clientConnectionDurationInMillis: Long,
    disconnectReason: String,
    clientAnonymizedInstallId: String,
    disconnectedClientMoniker: String?,
    disconnectedUserSubject: String?,
  )
}
