package com.intellij.cwm.core.http.requests

import java.net.URI

/** Exchanges a one-time token for a session token. */
class ExchangeOneTimeTokenRequest(serverUri: URI, private val oneTimeToken: String) : ApiRequest(serverUri) {
  override fun path(): String = "/api/token/exchange"

  /**
   * Sent as the JSON object {"token": <oneTimeToken>}.
   */
  override fun body(): String? = json(mapOf("token" to oneTimeToken))
}
