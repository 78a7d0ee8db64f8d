package com.intellij.cwm.core.http.requests

import com.jetbrains.codeWithMe.model.ClientDisconnectedInfo
import java.net.URI

/** Tells the lobby that a guest disconnected from the host. */
class ClientDisconnectedRequest(serverUri: URI, private val info: ClientDisconnectedInfo) : ApiRequest(serverUri) {
  /**
   * Carries host and session ids, unlike the fallback's body.
   */
  override fun path(): String = "/api/host/client-disconnected"

  override fun body(): String? = json(info)
}
