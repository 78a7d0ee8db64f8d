package com.intellij.cwm.http

import com.jetbrains.codeWithMe.model.ClientRequest
import com.jetbrains.codeWithMe.model.ClientResponse
import com.jetbrains.codeWithMe.model.LinkRequest
import com.jetbrains.codeWithMe.model.LinkResponse
import com.jetbrains.codeWithMe.model.OneTimeTokenResponse
import com.jetbrains.codeWithMe.model.TransportType
import java.net.URI

/** A client of the lobby's API. */
interface TransportClient {
  fun getServerUri(): URI

  /**
   * Moniker and user subject may be null.
   */
  fun onClientConnected(transport: TransportType, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?)

  /**
   * connectionTimeMs is the connection's duration in milliseconds.
   */
  fun onClientDisconnected(
    transport: TransportType,
    connectionTimeMs: Long,
    disconnectReason: String,
    connectionClientId: String,
    disconnectedClientMoniker: String?,
    disconnectedUserSubject: String?,
  )

  fun sendRequest(request: ClientRequest): ClientResponse

  fun sendLinkRequest(request: LinkRequest): LinkResponse

  fun registerClient()

  /**
   * Gives the session token for a one-time token.
   */
  fun exchangeOneTimeToken(oneTimeToken: String): OneTimeTokenResponse
}
