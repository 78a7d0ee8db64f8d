package com.intellij.platform.split.connection.A

import com.jetbrains.thinclient.session.ConnectionSettings

/** How a client's connection reached its host, for the statistics. */
object D {
  /**
   * A URI with no scheme, such as a relative one, is reported as "unknown".
   */
  fun A(settings: ConnectionSettings): String = settings.uri.scheme ?: "unknown"
}
