package com.jetbrains.thinclient.session

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientSessionsManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

/**
 * Starts the client's sessions over a connection: they are the connection's, until its lifetime ends. [start] takes
 * the caller's continuation, as the decompiled session lambda calls it.
 */
object ClientSessionsStarter {
  /**
   * Returns COROUTINE_SUSPENDED while the lifetime is alive. continuation is resumed when the
   * lifetime ends.
   */
  fun start(connection: ClientConnection, continuation: Continuation<*>): Any? {
    @Suppress("UNCHECKED_CAST")
    return (suspend { awaitEnd(connection) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
  }

  private suspend fun awaitEnd(connection: ClientConnection) {
    // The isActive check keeps a cancelled wait from being resumed when the lifetime ends later.
    suspendCancellableCoroutine { cont -> connection.lifetime.onTermination { if (cont.isActive) cont.resume(Unit) } }
  }
}
