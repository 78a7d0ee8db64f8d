package com.intellij.platform.split.connection.N.N.A

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

/** Holder of a client's connection state for a lifetime: whether it may connect and whether it is connected. */
class D(val lifetime: Lifetime, enabled: Boolean, connected: Boolean) {
  /**
   * Both start at the values given and are changed through the properties afterwards.
   */
  val enabled = Property(enabled)
  val connected = Property(connected)
}
