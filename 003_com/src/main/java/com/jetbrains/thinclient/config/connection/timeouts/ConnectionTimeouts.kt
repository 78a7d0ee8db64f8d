package com.jetbrains.thinclient.config.connection.timeouts

/** Timeouts of the client's connection to the host. */
object ConnectionTimeouts {
  /** A timeout in milliseconds. */
  class Timeout(private val millis: Long) {
    fun value(): Long = millis
  }

  /**
   * 10_000 ms is 10 seconds. The same instance is returned on every call.
   */
  private val gatewayLatencyStale = Timeout(10_000L)

  /** How long a latency value reported by the gateway counts as current. */
  fun gatewayLatencyStaleTimeout(): Timeout = gatewayLatencyStale
}
