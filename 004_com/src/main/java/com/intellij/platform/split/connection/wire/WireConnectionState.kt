package com.intellij.platform.split.connection.wire

/** The state of a wire as the connection-config widget shows it before the wire reports one. */
enum class WireConnectionState {
  /**
   * This is the single constant, so a when over it needs no other branch.
   */
  INITIAL,
}
