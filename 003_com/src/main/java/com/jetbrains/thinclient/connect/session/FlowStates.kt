package com.jetbrains.thinclient.connect.session

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.session.ConnectionSettings
import com.jetbrains.thinclient.session.SessionBootstrap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Observes the settings of this flow for [lifetime]: binds them to their connection, saves its fingerprint and runs
 * the client's sessions over it (the decompiled [ObserveStateLambda]).
 */
internal suspend fun StateFlow<ConnectionSettings?>.observeStates(lifetime: Lifetime, connection: ClientConnection) {
  // An unchecked cast: the lambda must be a suspend CoroutineScope lambda or the call fails at run
  // time. coroutineScope returns only after all its children have finished.
  @Suppress("UNCHECKED_CAST")
  coroutineScope(ObserveStateLambda(lifetime, this, ClientConnector(connection), null) as suspend CoroutineScope.() -> Unit)
}

/**
 * [SessionBootstrap.connectAndRun] in the form that takes the caller's continuation, with the action as a decompiled
 * suspend lambda, as the decompiled [ObserveStateLambda] calls it.
 */
internal fun SessionBootstrap.connect(
  connection: com.jetbrains.thinclient.session.ClientConnection,
  action: Any,
  continuation: Continuation<*>,
): Any? {
  // An action of any other type fails here with ClassCastException, before any connection is made.
  @Suppress("UNCHECKED_CAST")
  val block = action as suspend CoroutineScope.() -> Unit
  // Returns COROUTINE_SUSPENDED if connectAndRun suspends, and the result then arrives through the
  // continuation.
  return (suspend { connectAndRun(connection, block) }).startCoroutineUninterceptedOrReturn(continuation)
}
