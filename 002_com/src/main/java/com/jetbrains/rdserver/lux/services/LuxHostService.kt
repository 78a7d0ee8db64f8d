package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.components.service

/** The host side of the remote UI: whether the welcome frame waits until a client shows it. */
class LuxHostService {
  /**
   * Volatile so the flag set on one thread is seen on others.
   */
  @Volatile
  var isWelcomeFrameShowingPostponed: Boolean = false
    private set

  fun postponeWelcomeFrameShowing() {
    // One-way: nothing here resets the flag once set.
    isWelcomeFrameShowingPostponed = true
  }

  companion object {
    @JvmStatic
    fun getInstance(): LuxHostService = service()
  }
}
