package com.intellij.platform.split.connection.settings.options

import com.intellij.openapi.components.service
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Timing options of the connection; each holds what was set, starting at its default. */
class ConnectionOptions {
  companion object {
    /**
     * This is looked up as an application service on each read, not cached here.
     */
    val instance: ConnectionOptions get() = service()

    /**
     * The widget state also uses these and keeps them as whole seconds.
     */
    val DEFAULT_CONNECTION_IDLE_TIMEOUT: Duration = 30.seconds
    val DEFAULT_PINGS_INTERVAL: Duration = 1.seconds
    val DEFAULT_TRANSPORT_LIFETIME_TERMINATION_DELAY: Duration = 10.seconds
  }

  @Volatile private var connectionIdleTimeout = DEFAULT_CONNECTION_IDLE_TIMEOUT
  @Volatile private var pingsInterval = DEFAULT_PINGS_INTERVAL
  @Volatile private var transportLifetimeTerminationDelay = DEFAULT_TRANSPORT_LIFETIME_TERMINATION_DELAY

  /** How long a connection may stay silent before it is dropped. */
  fun connectionIdleTimeout(): Duration = connectionIdleTimeout

  fun updateConnectionIdleTimeout(value: Duration) {
    connectionIdleTimeout = value
  }

  /** How often the sides ping each other. */
  fun pingsInterval(): Duration = pingsInterval

  fun updatePingsInterval(value: Duration) {
    pingsInterval = value
  }

  /** How long a transport lives on after its connection ends. */
  fun transportLifetimeTerminationDelay(): Duration = transportLifetimeTerminationDelay

  fun updateTransportLifetimeTerminationDelay(value: Duration) {
    transportLifetimeTerminationDelay = value
  }
}
