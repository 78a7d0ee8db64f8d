package com.intellij.cwm.core.http.requests

import com.jetbrains.codeWithMe.model.ClientDisconnection
import java.net.URI

/** The older form of [ClientDisconnectedRequest], for lobbies that lack it. */
class ClientDisconnectedFallbackRequest(serverUri: URI, private val disconnection: ClientDisconnection) : ApiRequest(serverUri) {
  /**
   * The older path lacks "/host"; its body has no host or session id.
   */
  override fun path(): String = "/api/client-disconnected"

  override fun body(): String? = json(disconnection)
}
