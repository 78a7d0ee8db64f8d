package com.jetbrains.thinclient.session

import com.intellij.platform.split.connection.A.n
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.comms.ConnectionProgressWindow

/** Resolves what a client needs to connect with the given settings, showing the step in [progressWindow]. */
object ConnectionInfoResolver {
  /**
   * The window, when given, shows the link being resolved as its current step before the info is
   * built.
   */
  suspend fun resolve(lifetime: Lifetime, settings: ConnectionSettings, progressWindow: ConnectionProgressWindow?): n {
    progressWindow?.step = settings.uri.toString()
    return n(settings)
  }
}
