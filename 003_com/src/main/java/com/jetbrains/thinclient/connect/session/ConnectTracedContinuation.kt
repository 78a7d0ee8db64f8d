/*
 * Holds the resume state for ClientConnector.connectTraced. On each resumption, invokeSuspend
 * stores the result, flags label and calls connectTraced again with this object. The fields below
 * carry the resume point and the saved locals between suspensions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.thinclient.connect.session

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ConnectTracedContinuation(
  private val connection: ClientConnector,
  completion: Continuation<*>?,
) : ContinuationImpl(completion as Continuation<Any?>?) {
  var result: Any? = null
  var label = 0

  // Спилленные локалы.
  var savedW: Any? = null
  var savedN: Any? = null
  var savedR: Any? = null
  var savedB: Any? = null
  var savedO: Any? = null
  var savedM: Any? = null
  var savedH: Any? = null
  var savedD: Any? = null
  var savedU: Any? = null
  var savedP: Int = 0
  var savedN2: Int = 0
  var savedW2: Int = 0
  var savedA: Int = 0
  var savedH2: Int = 0
  var savedX: Int = 0
  var savedV: Int = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Setting the sign bit leaves the low bits, which hold the resume point, unchanged.
    this.label = this.label or Int.MIN_VALUE
    return ClientConnector.connectTraced(connection, null, this)
  }
}
