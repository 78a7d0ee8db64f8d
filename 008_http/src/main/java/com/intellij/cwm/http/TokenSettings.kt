package com.intellij.cwm.http

/** Settings of a client that signs in to the lobby with a one-time token. */
data class TokenSettings(private val serverUrl: String) : ServerSettings {
  override fun serverUrl(): String = serverUrl
}
