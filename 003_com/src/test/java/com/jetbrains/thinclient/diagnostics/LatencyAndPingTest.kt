package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.diagnostics.PingStatus.Companion.Status
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class LatencyAndPingTest {
  @Test
  fun reportedLatencyIsShownAndAFailedPingMeansNoConnection() {
    val lifetime = LifetimeDefinition()
    val tracker = NetworkLatencyTracker(lifetime)
    // With nothing reported yet, the latency reads as NotInitialized.
    assertEquals(ThinClientNetworkLatency.NotInitialized, tracker.networkLatency.value)
    tracker.reportNetworkLatency(42)
    assertEquals(ThinClientNetworkLatency.Connected(42), tracker.networkLatency.value)
    // A negative latency stands for a failed ping and means no connection to the host.
    tracker.reportNetworkLatency(-1)
    assertEquals(ThinClientNetworkLatency.NoConnectionToHost, tracker.networkLatency.value)
    // Ends the tracker's lifetime.
    lifetime.terminate()
  }

  @Test
  fun pingStatusMapsToMetricLevels() {
    // Each ping status maps to the metric level of the same rank, in the same order.
    assertEquals(listOf(MetricsStatus.NORMAL, MetricsStatus.WARNING, MetricsStatus.DANGER),
                 listOf(Status.Normal, Status.Warning, Status.Danger).map { it.toMetricStatus() })
  }
}
