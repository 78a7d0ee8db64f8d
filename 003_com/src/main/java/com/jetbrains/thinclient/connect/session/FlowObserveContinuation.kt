/*
 * Carries state for a suspended ClientConnector.connect call: each resumption records the result,
 * flags label and re-enters connect with null arguments and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.thinclient.connect.session

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FlowObserveContinuation(
  private val connection: ClientConnector,
  completion: Continuation<*>?,
) : ContinuationImpl(completion as Continuation<Any?>?) {
  var result: Any? = null
  var label = 0
  /**
   * Saved arguments kept across suspension.
   */
  var flowArg: Any? = null
  var stringArg: Any? = null

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    this.label = this.label or Int.MIN_VALUE
    return connection.connect(null, null, this)
  }
}
