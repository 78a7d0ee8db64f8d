package com.intellij.cwm.connection

import com.jetbrains.thinclient.network.connect.ThinClientConnection

/** One way of reaching the host (direct QUIC, TURN or relay): connects, or gives null when it cannot. */
interface Connector {
  /**
   * Suspends while connecting, so it must be called from a coroutine.
   */
  suspend fun connect(): ThinClientConnection?
}
