package com.intellij.platform.split.connection.info.config.timing

/** Timing settings of the connection. */
object ConfigHolder {
  /** A delay in milliseconds. */
  class DelayConfig(private val millis: Long) {
    fun value(): Long = millis
  }

  /**
   * There is one shared instance of 1000 ms, one second, for every caller.
   */
  private val delay = DelayConfig(1000)

  /** The pause between rounds of a delay loop. */
  fun delayConfig(): DelayConfig = delay
}
