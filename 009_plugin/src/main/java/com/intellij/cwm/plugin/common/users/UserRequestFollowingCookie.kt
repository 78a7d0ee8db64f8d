package com.intellij.cwm.plugin.common.users

/** Marks following requests this client makes itself, so that their echo from the model is not handled again. */
object UserRequestFollowingCookie {
  /**
   * Kept per thread, so work started inside using() that runs on another thread is not marked.
   */
  private val localChange = ThreadLocal.withInitial { false }

  val isLocalChange: Boolean get() = localChange.get()

  fun <T> using(action: () -> T): T {
    val previous = localChange.get()
    localChange.set(true)
    try {
      return action()
    }
    finally {
      // Restores the previous value instead of false, so an outer using() stays marked after a
      // nested one ends.
      localChange.set(previous)
    }
  }
}
