/*
 * Adapts a Runnable into a suspend function that waits, then runs it once.
 */
package com.intellij.ide.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal class DelayedRunnable(private val delayMillis: Long, private val action: Runnable) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    // If cancelled here, the action is skipped.
    delay(delayMillis.milliseconds)
    action.run()
  }
}
