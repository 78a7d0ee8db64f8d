package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import java.util.concurrent.ConcurrentHashMap

/** Runs a client session's requests in order; each request has a number, and the last one done is known. */
class BackendAsyncRequestExecutor {
  /**
   * Starts at 0, so awaiting request 0 or lower returns at once.
   */
  private val lastProcessed = MutableStateFlow(0L)

  fun requestProcessed(request: Long) {
    // maxOf keeps the value from going back when requests are reported out of order.
    lastProcessed.value = maxOf(lastProcessed.value, request)
  }

  /** Suspends until [request] has been processed. */
  suspend fun awaitRequest(request: Long) {
    // The state flow emits its current value first, so a request already passed does not suspend.
    lastProcessed.first { it >= request }
  }

  companion object {
    private val executors = ConcurrentHashMap<ClientAppSession, BackendAsyncRequestExecutor>()

    /**
     * One executor per session, made on first call and reused after that.
     */
    fun getInstance(session: ClientAppSession): BackendAsyncRequestExecutor = executors.computeIfAbsent(session) { BackendAsyncRequestExecutor() }
  }
}
