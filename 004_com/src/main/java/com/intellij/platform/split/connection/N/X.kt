package com.intellij.platform.split.connection.N

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

/** The connection of a wire: its state, and the client session at its end. */
class X(private val session: m) {
  val state: Property<ConnectionStateKind> = Property(ConnectionStateKind.Connecting)

  fun A(): m = session

  fun advise(lifetime: Lifetime, handler: (ConnectionStateKind) -> Unit) {
    state.advise(lifetime, handler)
  }

  companion object {
    /** The state of a connection that is up. */
    val p: ConnectionStateKind = ConnectionStateKind.Connected
  }
}
