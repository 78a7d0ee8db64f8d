package com.intellij.platform.split.connection.A

import com.jetbrains.thinclient.session.ConnectionSettings

/** What a client resolved about its host before connecting: the settings to connect with. */
class n(private val settings: ConnectionSettings) {
  /**
   * The settings given at construction, unchanged.
   */
  fun A(): ConnectionSettings = settings
}
