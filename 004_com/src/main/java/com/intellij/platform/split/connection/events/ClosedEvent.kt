package com.intellij.platform.split.connection.events

/** The connection has been closed. */
enum class ClosedEvent : ConnectionFlags {
  /**
   * This is the only closed state, and every use is the same enum instance.
   */
  DISCONNECTED,
}
