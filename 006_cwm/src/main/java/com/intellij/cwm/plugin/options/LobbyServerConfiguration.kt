package com.intellij.cwm.plugin.options

import java.net.URL

/** Which lobby server the host uses: still loading, none, the public one (at [LobbyUrl]) or an enterprise one. */
sealed class LobbyServerConfiguration {
  /**
   * Not a configuration itself; it only sits inside Public.
   */
  data class LobbyUrl(val serverURL: URL, val isEditable: Boolean)

  /**
   * Loading and Disabled carry no URL, so callers must handle them apart.
   */
  object Loading : LobbyServerConfiguration()
  object Disabled : LobbyServerConfiguration()
  data class Public(val url: LobbyUrl) : LobbyServerConfiguration()
  data class Enterprise(val serverURL: URL) : LobbyServerConfiguration()
}
