/*
 * A suspend lambda that starts a client session for one ClientConnection through
 * ClientSessions.starter. invokeSuspend begins at label 0 and, if start suspends, resumes at label
 * 1, where the outcome is only checked for failure. create and invoke build a fresh copy bound to
 * the same connection.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.thinclient.connect.session

import com.jetbrains.thinclient.session.ClientConnection
import com.jetbrains.thinclient.session.ClientSessions
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

internal class StartSessionLambda(private val connection: ClientConnection, completion: Continuation<*>?) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<*>, Any?> {
  private var label = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    when (this.label) {
      0 -> {
        result.getOrThrow()
        // Set before start so that a suspended call resumes into branch 1.
        this.label = 1
        val result2 = ClientSessions.starter.start(connection, this)
        if (result2 === COROUTINE_SUSPENDED) {
          return result2
        }
      }
      // getOrThrow rethrows a failure from start; on success the lambda yields Unit.
      1 -> result.getOrThrow()
      else -> throw IllegalStateException(errorMessage)
    }
    return Unit
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    // The scope value is ignored; only the connection is carried over.
    return StartSessionLambda(this.connection, completion as Continuation<Any?>?) as Continuation<Unit>
  }

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: CoroutineScope, p2: Continuation<*>): Any? {
    return (create(p1 as Any?, p2) as StartSessionLambda).invokeSuspend(Result.success(Unit))
  }

  companion object {
    private val errorMessage: String = ""
  }
}
