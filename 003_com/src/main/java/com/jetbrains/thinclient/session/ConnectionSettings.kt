package com.jetbrains.thinclient.session

import com.intellij.platform.split.connection.info.ConnectionInfo
import java.net.URI

/**
 * How a client connects to a host: the link, whether the credentials are kept, whether the host is unattended,
 * the URL to connect to (when the link's own is not used) and what it connects with.
 */
data class ConnectionSettings(
  val uri: URI,
  val shouldPersistCredentials: Boolean = false,
  val isUnattended: Boolean = false,
  val connectionUrl: String? = null,
  val connectInfo: ConnectionInfo? = null,
) {
  /** What the client connects with. */
  fun A(): ConnectionInfo? = connectInfo

  /** Whether the host is unattended. */
  fun N(): Boolean = isUnattended

  /** The URL to connect to, if it is not the link's own. */
  fun n(): String? = connectionUrl
}
