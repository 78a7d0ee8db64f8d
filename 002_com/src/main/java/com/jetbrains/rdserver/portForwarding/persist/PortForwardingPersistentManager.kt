package com.jetbrains.rdserver.portForwarding.persist

import com.intellij.openapi.components.service
import java.util.concurrent.CopyOnWriteArrayList

/** Keeps the forwarded ports (each port once) so that they are forwarded again in the next session. */
class PortForwardingPersistentManager {
  class State {
    /**
     * Copy-on-write: iteration needs no lock, and each write copies the list.
     */
    val directPorts: MutableList<ForwardedPortInfo> = CopyOnWriteArrayList()
    val reversePorts: MutableList<ReverseForwardedPortInfo> = CopyOnWriteArrayList()
  }

  val state: State = State()

  fun saveDirectPort(info: ForwardedPortInfo) {
    // Remove then add: one entry per host port, the newest at the end.
    state.directPorts.removeIf { it.hostPort == info.hostPort }
    state.directPorts.add(info)
  }

  fun removeDirectPort(info: ForwardedPortInfo) {
    // Matches by host port only; the other fields of info are ignored.
    state.directPorts.removeIf { it.hostPort == info.hostPort }
  }

  fun saveReversePort(info: ReverseForwardedPortInfo) {
    // Reverse ports are keyed by client port instead.
    state.reversePorts.removeIf { it.clientPort == info.clientPort }
    state.reversePorts.add(info)
  }

  fun removeReversePort(info: ReverseForwardedPortInfo) {
    state.reversePorts.removeIf { it.clientPort == info.clientPort }
  }

  companion object {
    fun getInstance(): PortForwardingPersistentManager = service()
  }
}
