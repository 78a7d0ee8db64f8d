package com.intellij.cwm.core.http.requests

import com.jetbrains.codeWithMe.model.ClientRequest
import java.net.URI

/** A guest's request to join a session. */
class SendClientRequest(serverUri: URI, private val request: ClientRequest) : ApiRequest(serverUri) {
  /**
   * The body names the session and the joining client's id.
   */
  override fun path(): String = "/api/client/request"

  override fun body(): String? = json(request)
}
