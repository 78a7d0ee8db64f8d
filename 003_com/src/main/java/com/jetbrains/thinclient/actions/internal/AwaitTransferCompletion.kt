/*
 * Suspends the calling coroutine until the supplied future completes; if the future fails, await()
 * rethrows its exception to the caller.
 */
package com.jetbrains.thinclient.actions.internal

import kotlinx.coroutines.future.await
import java.util.concurrent.CompletableFuture

internal class AwaitTransferCompletion(private val future: CompletableFuture<Unit>) {
  suspend fun run() {
    future.await()
  }
}
