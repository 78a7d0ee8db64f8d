package com.jetbrains.thinclient.session

import com.intellij.openapi.util.Key

/** The application's data of the client's connection. */
object ThinClientDataKeys {
  /**
   * Keys compare by identity, so readers must use these very instances.
   */
  val connectionSettings: Key<ConnectionSettings> = Key.create("ThinClient.connectionSettings")

  val protocolSettings: Key<Map<String, String>> = Key.create("ThinClient.protocolSettings")
}
