package com.jetbrains.thinclient.diagnostics

/** The client's view of its network latency to the host. */
sealed class ThinClientNetworkLatency {
  /**
   * No latency known yet. This is not the same as NoConnectionToHost.
   */
  data object NotInitialized : ThinClientNetworkLatency()

  data object NoConnectionToHost : ThinClientNetworkLatency()

  data class Connected(val latency: Int) : ThinClientNetworkLatency()

  /** The last reported [latency] went stale: no fresh value came from the gateway in time. */
  data class NoValueFromGateway(val latency: Int) : ThinClientNetworkLatency()
}
