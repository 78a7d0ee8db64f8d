package com.jetbrains.rdserver.session

import com.intellij.openapi.client.ClientAppSession
import com.intellij.platform.split.connection.N.d
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The wires of one client session; the session is connected while it has at least one. */
class ConnectionRegistry private constructor() {
  private val wires = Wires()
  /**
   * Starts false until the first wire is registered.
   */
  val isConnected: Property<Boolean> = Property(false)

  fun getWires(): Wires = wires

  /** Adds [wire] to the session for [lifetime]. */
  fun register(lifetime: Lifetime, wire: d) {
    // The same wire registered twice is listed twice, and each termination removes one entry.
    wires.list.add(wire)
    isConnected.value = true
    lifetime.onTermination {
      wires.list.remove(wire)
      // With two wires, ending one keeps this true; it turns false only when the last one ends.
      isConnected.value = wires.list.isNotEmpty()
    }
  }

  class Wires {
    /**
     * Copy-on-write, so snapshots can be taken while wires come and go.
     */
    internal val list = CopyOnWriteArrayList<d>()

    fun getSnapshot(): List<d> = list.toList()
  }

  companion object {
    private val registries = ConcurrentHashMap<ClientAppSession, ConnectionRegistry>()

    fun getInstance(session: ClientAppSession): ConnectionRegistry = registries.computeIfAbsent(session) { ConnectionRegistry() }
  }
}
