package com.intellij.platform.split.connection.continuations

import com.intellij.platform.split.connection.events.ConnectionFlags
import com.intellij.platform.split.connection.reconnect.SocketConnection
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/** Runs a socket connection and reports its events. */
class ConnectionHandler(private val connection: SocketConnection) {
  /** Runs the connection unless [cancelled]; returns its last event. */
  suspend fun connectAsync(cancelled: Boolean): ConnectionFlags? {
    // A cancelled attempt returns null without touching the connection.
    if (cancelled) return null
    connection.runConnection()
    // The value read after runConnection returns.
    return connection.connected.value
  }

  /** Hands the connection's events to [collector] (or drops them) until the caller is cancelled. */
  suspend fun collect(collector: FlowCollector<ConnectionFlags>?) {
    // A null collector is replaced by one that drops events, so the flow is still collected and
    // the call still suspends until cancelled.
    connection.connected.asFlow().collect(collector ?: FlowCollector {})
  }

  /** Runs the connection again. */
  suspend fun resumeSession(): ConnectionFlags? = connectAsync(false)

  companion object {
    // The suspend functions above in the form that takes the caller's continuation, as the hand-written
    // continuations call them.
    fun connectAsync(handler: ConnectionHandler, cancelled: Boolean, continuation: Continuation<Any?>): Any? =
      suspend { handler.connectAsync(cancelled) }.startCoroutineUninterceptedOrReturn(continuation)

    fun collect(handler: ConnectionHandler, collector: FlowCollector<ConnectionFlags>?, continuation: Continuation<Any?>): Any? =
      suspend { handler.collect(collector) }.startCoroutineUninterceptedOrReturn(continuation)

    fun resumeSession(handler: ConnectionHandler, continuation: Continuation<Any?>): Any? =
      suspend { handler.resumeSession() }.startCoroutineUninterceptedOrReturn(continuation)
  }
}
