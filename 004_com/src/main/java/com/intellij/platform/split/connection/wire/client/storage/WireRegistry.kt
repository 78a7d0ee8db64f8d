package com.intellij.platform.split.connection.wire.client.storage

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.N.N.A.w
import java.util.concurrent.ConcurrentHashMap

/** The client's wires by client id, and which of them are connected now. */
class WireRegistry {
  private val wires = ConcurrentHashMap<ClientId, w>()
  private val connected = ConcurrentHashMap.newKeySet<w>()

  /** Registers [wire] as the wire of [clientId]. */
  fun A(clientId: ClientId, wire: w) {
    // A second registration for the same clientId replaces the first wire.
    wires[clientId] = wire
  }

  /** The wire registered for [clientId]. */
  fun A(clientId: ClientId): w? = wires[clientId]

  /** [wire] is connected. */
  fun A(wire: w) {
    // This is a set, so marking a wire twice keeps one entry.
    connected.add(wire)
  }

  /** [wire] is not connected. */
  fun N(wire: w) {
    // Removing a wire that was never marked does nothing.
    connected.remove(wire)
  }
}
