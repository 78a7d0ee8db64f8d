package com.intellij.platform.split.connection.widget

import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.wire.Wire
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** The wires whose traffic the widget shows; each is registered for a lifetime. */
class WireStatsRegistryService {
  companion object {
    fun getInstance(): WireStatsRegistryService = service()
  }

  private val wires = CopyOnWriteArrayList<Wire>()

  /**
   * This returns a copy, so callers can iterate while wires register or leave.
   */
  val registeredWires: List<Wire> get() = wires.toList()

  fun registerWire(lifetime: Lifetime, wire: Wire) {
    // A wire given an ended lifetime is not added.
    if (lifetime.onTerminationIfAlive { wires.remove(wire) }) wires.add(wire)
  }
}
