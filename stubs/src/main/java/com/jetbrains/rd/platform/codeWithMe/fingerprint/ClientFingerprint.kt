// Stand-in for the host's fingerprint of a client's session: the host it connected to and the client's id.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import java.net.URI

data class ClientFingerprint(val host: String, val fingerprint: String) {
  companion object {
    fun from(uri: URI, fingerprint: String): ClientFingerprint = ClientFingerprint(uri.host ?: uri.toString(), fingerprint)
  }
}
