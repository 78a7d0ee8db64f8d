package com.intellij.cwm.core.http.requests

import com.jetbrains.codeWithMe.model.ClientConnectedInfo
import java.net.URI

/** Tells the lobby that a guest connected to the host. */
class ClientConnectedRequest(serverUri: URI, private val info: ClientConnectedInfo) : ApiRequest(serverUri) {
  /**
   * Carries host and session ids, unlike the fallback's body.
   */
  override fun path(): String = "/api/host/client-connected"

  override fun body(): String? = json(info)
}
