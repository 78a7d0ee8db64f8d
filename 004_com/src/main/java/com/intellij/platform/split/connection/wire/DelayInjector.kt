package com.intellij.platform.split.connection.wire

import kotlin.time.Duration

/** Delays each message that the transport sends by the applied delay. */
class DelayInjector {
  @Volatile
  var delay: Duration = Duration.ZERO
    private set

  fun applyDelay(delay: Duration) {
    this.delay = delay
  }
}
