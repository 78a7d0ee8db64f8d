package com.jetbrains.thinclient.navbar

import kotlinx.coroutines.CompletableDeferred

/** A navigation-bar request that waits until the frontend has sent what the backend needs for it. */
class ThinClientNavBarRequest {
  private val ready = CompletableDeferred<Unit>()

  fun complete() {
    // Only the first completion counts; calling this again changes nothing.
    ready.complete(Unit)
  }

  suspend fun await() {
    ready.await()
  }
}
