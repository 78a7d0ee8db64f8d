// Stand-in for the host IDE's diagram graph-action executor: the members its implementations override.
package com.intellij.openapi.graph.threading

import com.intellij.openapi.util.ThrowableComputable
import com.intellij.util.ThrowableRunnable
import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

interface GraphActionExecutor {
  val graphDispatcher: CoroutineDispatcher

  val graphExecutor: Executor

  fun assertGraphThread()

  fun assertReadAccess()

  fun assertWriteAccess()

  fun suppressRunnableReadLockAssertion(runnable: ThrowableRunnable<Throwable>)

  fun <T> suppressComputableReadLockAssertion(computable: ThrowableComputable<T, Throwable>): T

  fun runReadAction(runnable: ThrowableRunnable<Throwable>)

  fun tryRunReadAction(runnable: ThrowableRunnable<Throwable>)

  fun runWriteAction(runnable: ThrowableRunnable<Throwable>)

  fun <T> computeReadAction(computable: ThrowableComputable<T, Throwable>): T

  fun <T> tryComputeReadAction(defaultResult: T?, computable: ThrowableComputable<T, Throwable>): T?

  fun <T> computeWriteAction(computable: ThrowableComputable<T, Throwable>): T

  fun runGraphActionAsync(runnable: Runnable): CompletableFuture<Void>
}
