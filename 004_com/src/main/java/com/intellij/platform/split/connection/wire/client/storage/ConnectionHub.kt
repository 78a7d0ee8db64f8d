package com.intellij.platform.split.connection.wire.client.storage

/** The client's hub of connections: the registry of its wires. */
class ConnectionHub {
  /**
   * There is one registry per hub, and wireRegistry() always returns it.
   */
  private val registry = WireRegistry()

  fun wireRegistry(): WireRegistry = registry
}
