package com.intellij.cwm.core.http.requests

import com.jetbrains.codeWithMe.model.LinkRequest
import java.net.URI

/** Asks the lobby for a session's join link. */
class SendLinkRequest(serverUri: URI, private val request: LinkRequest) : ApiRequest(serverUri) {
  override fun path(): String = "/api/link"

  /**
   * Only the session id is sent.
   */
  override fun body(): String? = json(request)
}
