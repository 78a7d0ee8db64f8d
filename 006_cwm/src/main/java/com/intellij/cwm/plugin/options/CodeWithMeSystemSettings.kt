package com.intellij.cwm.plugin.options

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URL

/** The host's lobby settings: the public lobby at its default address until another one is set. */
class CodeWithMeSystemSettings {
  /**
   * Starts on the default public lobby, editable; nothing here sets Loading, Disabled or
   * Enterprise.
   */
  private val config = MutableStateFlow<LobbyServerConfiguration>(LobbyServerConfiguration.Public(LobbyServerConfiguration.LobbyUrl(DEFAULT_LOBBY_URL, true)))

  val currentConfig: StateFlow<LobbyServerConfiguration> get() = config

  fun setLobbyUrlToPropertiesComponent(url: URL) {
    // Any URL set here becomes an editable public lobby.
    config.value = LobbyServerConfiguration.Public(LobbyServerConfiguration.LobbyUrl(url, true))
  }

  companion object {
    @JvmField
    val DEFAULT_LOBBY_URL: URL = URL("https://lobby.example")
  }
}
