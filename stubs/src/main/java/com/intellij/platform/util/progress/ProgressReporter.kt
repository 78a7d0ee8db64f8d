// Stand-in for the host's progress reporter of a known number of steps: counts the steps done.
package com.intellij.platform.util.progress

import java.util.concurrent.atomic.AtomicInteger

class ProgressReporter(val size: Int) {
  val done: AtomicInteger = AtomicInteger()

  suspend fun <T> itemStep(text: String? = null, action: suspend () -> T): T = action().also { done.incrementAndGet() }
}
