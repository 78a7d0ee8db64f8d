package com.jetbrains.thinclient.connect.session

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The host runs a build the client does not support ([getBuildNumber], supported from [getSinceBuild]): there is
 * nothing to connect. [poll] is [start] in the form that takes the caller's continuation.
 */
class StatePoller(private val buildNumber: String, private val sinceBuild: String) : Connectable {
  /**
   * Used as the reason this connection does nothing.
   */
  override val tag: String = "incompatible build"

  fun getBuildNumber(): String = buildNumber

  fun getSinceBuild(): String = sinceBuild

  /**
   * Returns at once: there is nothing to connect, so nothing to wait for.
   */
  override suspend fun start() {}

  /**
   * start never suspends, so this returns Unit directly and never COROUTINE_SUSPENDED.
   */
  fun poll(continuation: Continuation<*>): Any? {
    @Suppress("UNCHECKED_CAST")
    return (suspend { start() }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
  }
}
