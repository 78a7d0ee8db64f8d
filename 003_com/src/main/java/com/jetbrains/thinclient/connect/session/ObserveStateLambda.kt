/*
 * A suspend lambda, run in a CoroutineScope, that binds a settings StateFlow to a lifetime, then
 * records the resulting connection's state and starts its session. invokeSuspend works as a
 * label-driven state machine: label 0 calls FlowBinder.bind, label 1 resumes with its
 * ClientConnection, and label 2 resumes after SessionBootstrap.connect. create copies the captured
 * values into a fresh instance and sets scope, and invoke uses create before starting at label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.thinclient.connect.session

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.session.ClientConnection
import com.jetbrains.thinclient.session.ConnectionSettings
import com.jetbrains.thinclient.session.FlowBinder
import com.jetbrains.thinclient.session.SessionBootstrap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

internal class ObserveStateLambda(
  private val lifetime: Lifetime,
  private val flow: StateFlow<ConnectionSettings?>,
  private val connection: ClientConnector,
  completion: Continuation<*>?,
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<*>, Any?> {
  /**
   * Assigned only in create, and label 0 reads it, so an instance must come from create or invoke
   * before it runs.
   */
  private lateinit var scope: CoroutineScope
  private var label = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    val coroutine_suspended = COROUTINE_SUSPENDED

    val clientConnection: ClientConnection
    when (this.label) {
      0 -> {
        result.getOrThrow()
        // Label is set before the call so that a suspended bind resumes into branch 1.
        this.label = 1

        val bind = FlowBinder.bind(this.lifetime, this.scope, this.flow, this)
        if (bind === coroutine_suspended) {
          return coroutine_suspended
        }

        clientConnection = bind as ClientConnection
      }

      1 -> {
        clientConnection = result.getOrThrow() as ClientConnection
      }

      2 -> {
        result.getOrThrow()
        return Unit
      }

      else -> throw IllegalStateException(errorMessage)
    }

    // Runs on both paths, whether bind returned at once or resumed later.
    ClientConnector.saveFingerprint(connection, clientConnection.stateCode().state)
    this.label = 2

    // If connect finishes without suspending, Unit is returned directly; otherwise resumption
    // lands in branch 2.
    val result2 = SessionBootstrap.connect(clientConnection, StartSessionLambda(clientConnection, null), this)
    if (result2 === coroutine_suspended) {
      return coroutine_suspended
    }

    return Unit
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val flowAndClientIFactoryObserveStateLambda = ObserveStateLambda(
      this.lifetime,
      this.flow,
      this.connection,
      completion as Continuation<Any?>?
    )
    flowAndClientIFactoryObserveStateLambda.scope = value as CoroutineScope
    return flowAndClientIFactoryObserveStateLambda as Continuation<Unit>
  }

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: CoroutineScope, p2: Continuation<*>): Any? {
    return (create(p1 as Any?, p2) as ObserveStateLambda).invokeSuspend(Result.success(Unit))
  }

  companion object {
    private val errorMessage: String = ""
  }
}
