package com.intellij.cwm.core.http.requests

import com.jetbrains.codeWithMe.model.ClientRegistration
import java.net.URI

/** Registers the host's session with the lobby. */
class RegisterClientRequest(serverUri: URI, private val registration: ClientRegistration) : ApiRequest(serverUri) {
  /**
   * The body holds only the host id and session id.
   */
  override fun path(): String = "/api/host/register"

  override fun body(): String? = json(registration)
}
