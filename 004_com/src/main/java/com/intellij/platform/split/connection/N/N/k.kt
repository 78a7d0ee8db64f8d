package com.intellij.platform.split.connection.N.N

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.N.A.N.M
import com.intellij.platform.split.connection.N.ProtocolTransport
import com.intellij.platform.split.connection.events.ClosedEvent
import com.intellij.platform.split.connection.events.ConnectedEvent
import com.intellij.platform.split.connection.events.ObservableProperty
import com.intellij.platform.split.connection.info.ConnectionInfo
import com.intellij.platform.split.connection.wire.Wire
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.thinclient.unattendedHost.ThinClientPasswordAuthHandler

/**
 * A client's wire to its host over a transport, dispatching on [dispatcher]: connected while a transport that has not
 * ended is attached, closed once it ends. The host may ask for a PIN ([pinRequestHandler]) or a password
 * ([passwordAuthHandler]); [connectInfo] is what the client connects with.
 */
class k(
  private val lifetime: Lifetime,
  val dispatcher: IScheduler,
  val name: String,
  clientId: ClientId,
  transportInfo: M,
  val isWarm: Boolean,
  val pinRequestHandler: (ClientId, String, String) -> Boolean,
  val passwordAuthHandler: ThinClientPasswordAuthHandler,
  val connectInfo: ConnectionInfo?,
) : Wire(clientId) {
  private val state = ObservableProperty()

  private var current: ProtocolTransport? = null

  /**
   * Initialized before init runs, because Kotlin runs property initializers and init blocks in
   * declaration order.
   */
  val connected: IPropertyView<Boolean> = connection().transport().connected

  /**
   * Must stay after state and current, because A(transportInfo) uses both.
   */
  init {
    A(transportInfo)
  }

  /** The wire's state. */
  fun A(): ObservableProperty = state

  /** Carries the wire over [transportInfo] from now on. */
  fun A(transportInfo: M) {
    val transport = transportInfo.A()
    // Set before the hook is registered, so the hook of a replaced transport sees it is no longer
    // current and does nothing.
    current = transport
    // onTerminationIfAlive returns false when the transport has already ended; the wire then goes
    // straight to closed, never to connected.
    if (!transport.lifetime.onTerminationIfAlive { if (current === transport) onClosed() }) return onClosed()
    connection().transport().connected.set(true)
    state.update(ConnectedEvent)
  }

  private fun onClosed() {
    connection().transport().connected.set(false)
    state.update(ClosedEvent.DISCONNECTED)
  }

  override fun toString(): String = name
}
