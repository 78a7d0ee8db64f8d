package com.intellij.platform.split.connection.continuations

/** Runs the handler's probe of the connection. */
class ProbeCoroutine(private val handler: ConnectionHandler2) {
  /**
   * Every call runs the probe again; nothing is cached.
   */
  suspend operator fun invoke() {
    handler.probe()
  }
}
