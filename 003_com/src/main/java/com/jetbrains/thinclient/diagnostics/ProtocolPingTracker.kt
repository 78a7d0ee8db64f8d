package com.jetbrains.thinclient.diagnostics

import com.jetbrains.codeWithMe.model.CodeWithMeDiagnosticsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/**
 * The pings of a client's protocol while [lifetime] lasts: the direct one and the one through the host's UI thread,
 * in ms (null while not connected or not measured yet).
 */
class ProtocolPingTracker(lifetime: Lifetime, val model: CodeWithMeDiagnosticsModel, connected: IPropertyView<Boolean>) {
  val pingDirect = Property<Int?>(null)
  val pingUiThread = Property<Int?>(null)

  init {
    // Only a disconnect clears both pings. After a reconnect they stay null until something sets
    // them again.
    connected.advise(lifetime) {
      if (!it) {
        pingDirect.value = null
        pingUiThread.value = null
      }
    }
  }
}
