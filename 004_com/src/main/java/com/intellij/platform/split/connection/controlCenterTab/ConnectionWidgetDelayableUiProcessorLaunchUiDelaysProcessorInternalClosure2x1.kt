package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.EDT
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

/**
 * Repeatedly blocks the EDT for the given duration, pausing for a second between rounds.
 * Does nothing when the duration is null.
 */
internal class ConnectionWidgetDelayableUiProcessorLaunchUiDelaysProcessorInternalClosure2x1 : suspend (Duration?) -> Unit {
  override suspend operator fun invoke(duration: Duration?) {
    if (duration == null) return
    val threadSleepDelay = if (duration.toLong(DurationUnit.MILLISECONDS) < 100L) duration.toLong(DurationUnit.MILLISECONDS) else 100L

    while (true) {
      coroutineScope {
        val innerScope = this
        withContext(Dispatchers.EDT) {
          val startTime = System.nanoTime()
          while (System.nanoTime() < startTime + duration.inWholeNanoseconds) {
            innerScope.ensureActive()
            // Sleep in short steps so cancellation is noticed between them.
            Thread.sleep(threadSleepDelay)
          }
        }
      }

      delay(1.seconds)
    }
  }
}
