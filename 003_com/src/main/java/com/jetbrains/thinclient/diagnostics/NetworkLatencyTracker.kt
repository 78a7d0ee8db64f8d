/*
 * Keeps the newest latency report as a read-only observable property: NotInitialized until the
 * first report, then Connected, NoConnectionToHost or NoValueFromGateway. Each report starts a
 * fresh stale-check lifetime, so only the latest report's timer can later mark its value stale.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.rd.util.launchBackground
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.config.connection.timeouts.ConnectionTimeouts
import kotlinx.coroutines.delay

class NetworkLatencyTracker(connectionLifetime: Lifetime) {
  private val staleStatusCheckLifetimes = SequentialLifetimes(connectionLifetime)

  private val _networkLatency = Property<ThinClientNetworkLatency>(ThinClientNetworkLatency.NotInitialized)
  val networkLatency = _networkLatency as IPropertyView<ThinClientNetworkLatency>

  fun reportNetworkLatency(latency: Int) {
    // next() ends the previous lifetime first, cancelling its pending stale update; this runs even
    // for negative input.
    val lifetimeForLatestStatusCheck = staleStatusCheckLifetimes.next()
    // Any negative value, e.g. -1, means no host connection and starts no stale timer.
    if (latency < 0) {
      _networkLatency.value = ThinClientNetworkLatency.NoConnectionToHost
      return
    }

    _networkLatency.value = ThinClientNetworkLatency.Connected(latency)

    // Without a fresh report within the timeout, the last value is marked as stale
    lifetimeForLatestStatusCheck.launchBackground {
      delay(ConnectionTimeouts.gatewayLatencyStaleTimeout().value())
      _networkLatency.value = ThinClientNetworkLatency.NoValueFromGateway(latency)
    }
  }
}
