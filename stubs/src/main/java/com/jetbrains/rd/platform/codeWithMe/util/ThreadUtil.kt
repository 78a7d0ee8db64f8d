// Stand-in for the host's thread helper.
package com.jetbrains.rd.platform.codeWithMe.util

object ThreadUtil {
  /** Gives the thread a moment to end, then interrupts it and waits a moment more. */
  fun gracefullyJoinThread(thread: Thread) {
    thread.join(500)
    if (thread.isAlive) {
      thread.interrupt()
      thread.join(500)
    }
  }
}
