package com.intellij.cwm.core.http.requests

import com.jetbrains.codeWithMe.model.ClientConnection
import java.net.URI

/** The older form of [ClientConnectedRequest], for lobbies that lack it. */
class ClientConnectedFallbackRequest(serverUri: URI, private val connection: ClientConnection) : ApiRequest(serverUri) {
  /**
   * The older path lacks "/host"; its body has no host or session id.
   */
  override fun path(): String = "/api/client-connected"

  override fun body(): String? = json(connection)
}
