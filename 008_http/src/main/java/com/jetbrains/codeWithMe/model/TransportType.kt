package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

/** How a guest reaches the host, as the lobby records it. */
@Serializable
enum class TransportType {
  /**
   * Serialized by constant name, so renaming one changes the JSON.
   */
  DirectTcp, Quic, Turn, Relay, WebSocket
}
