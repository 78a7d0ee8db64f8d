package com.intellij.cwm.http

/** A host's lobby settings: the host id and the session it shares. */
data class HostSettings(private val serverUrl: String, private val hostId: String, private val sessionId: String) : ServerSettings {
  /**
   * Data class equality compares the URL, host id and session id.
   */
  override fun serverUrl(): String = serverUrl
  fun hostId(): String = hostId
  fun sessionId(): String = sessionId
}
