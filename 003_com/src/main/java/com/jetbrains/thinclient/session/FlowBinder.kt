package com.jetbrains.thinclient.session

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred

/**
 * Binds a flow of connection settings to the connection made for them: [bind] waits for the first settings and then
 * for the connection to their link, which the connecting side hands over with [connected]. [bind] takes the caller's
 * continuation, as the decompiled lambda calls it.
 */
object FlowBinder {
  /**
   * Each link gets one deferred, made by whichever side comes first: the waiter or the connecting
   * side.
   */
  private val connections = ConcurrentHashMap<java.net.URI, CompletableDeferred<ClientConnection>>()

  fun connected(connection: ClientConnection) {
    // A completed deferred is replaced, so later waiters get this connection. An open one is
    // completed, which wakes those already waiting.
    connections.compute(connection.connectionInfo.uri) { _, old ->
      if (old == null || old.isCompleted) CompletableDeferred(connection) else old.also { it.complete(connection) }
    }
  }

  fun bind(lifetime: Lifetime, scope: CoroutineScope, flow: StateFlow<ConnectionSettings?>, continuation: Continuation<*>): Any? {
    // This yields the connection at once if it is ready. Otherwise it yields the suspension marker
    // and resumes the continuation later.
    @Suppress("UNCHECKED_CAST")
    return (suspend { await(flow) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<ClientConnection>)
  }

  private suspend fun await(flow: StateFlow<ConnectionSettings?>): ClientConnection {
    // Only the first non-null settings count. Later values of the flow are not followed.
    val settings = flow.filterNotNull().first()
    // This suspends until connected is called for this link, unless it already was.
    return connections.computeIfAbsent(settings.uri) { CompletableDeferred() }.await()
  }
}
