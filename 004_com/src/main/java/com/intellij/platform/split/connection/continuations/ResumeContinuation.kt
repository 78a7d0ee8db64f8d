/*
 * Holds the suspended state of ConnectionHandler.resumeSession: a step label, one saved local and
 * the latest result. invokeSuspend stores the result, sets the label's top bit and re-enters
 * resumeSession with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.platform.split.connection.continuations

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class ResumeContinuation(
  outer: ConnectionHandler,
  completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
  var label: Int = 0
  var `L$0`: Any? = null
  var result: Result<Any?> = Result.success(null)
  internal val `this$0`: ConnectionHandler

  init {
    this.`this$0` = outer
  }

  public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
    this.result = `$result`;
    this.label = this.label or Int.MIN_VALUE
    return ConnectionHandler.resumeSession(this.`this$0`, this)
  }

}
