package com.intellij.platform.split.connection.network.turn.data

/** The state of a TURN channel binding. */
enum class ChannelState {
  /** A ChannelBind request was sent and not answered yet. */
  BINDING,
  /** The server confirmed the binding. */
  ACTIVE,
}
