package com.intellij.platform.split.connection.wire.client.storage

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.wire.DelayController
import com.intellij.platform.split.connection.wire.Wire
import java.util.concurrent.CopyOnWriteArrayList

/** The wires of the connected clients. */
class WireStorage {
  /**
   * Copy-on-write, so lookups and snapshots need no lock while wires are added from other threads.
   */
  private val wires = CopyOnWriteArrayList<Wire>()

  fun addWire(wire: Wire) {
    wires.add(wire)
  }

  /**
   * A copy: wires added later do not show in the returned list.
   */
  fun allWires(): List<Wire> = wires.toList()

  /**
   * Two wires with one client id: the first added wins.
   */
  fun findWire(clientId: ClientId): Wire? = wires.firstOrNull { it.clientId == clientId }

  fun findDelayController(clientId: ClientId): DelayController? = findWire(clientId)?.connection()?.transport()?.delayController()
}
