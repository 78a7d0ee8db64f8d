package com.intellij.platform.split.connection.controlCenterTab.state

import com.intellij.platform.split.connection.settings.options.ConnectionOptions
import kotlin.time.Duration
import kotlin.time.DurationUnit

/** The kept values of the connection-config widget's settings. */
class ConnectionConfigurationWidgetState {
  /**
   * The ping delays start at zero milliseconds. The others copy the ConnectionOptions defaults.
   */
  val delayPingDirect = ConnectionConfigDurationStateProperty()
  val delayPingUi = ConnectionConfigDurationStateProperty()
  val connectionIdleTimeout = seconds(ConnectionOptions.DEFAULT_CONNECTION_IDLE_TIMEOUT)
  val pingsInterval = seconds(ConnectionOptions.DEFAULT_PINGS_INTERVAL)
  val transportLifetimeTerminationDelay = seconds(ConnectionOptions.DEFAULT_TRANSPORT_LIFETIME_TERMINATION_DELAY)

  /**
   * This truncates to whole seconds, so a 1500 ms default would be kept as 1 s.
   */
  private fun seconds(duration: Duration) = ConnectionConfigDurationStateProperty(duration.inWholeSeconds, DurationUnit.SECONDS)
}
