package com.intellij.platform.split.connection.core.client.session

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Connects a client session to the host for the given lifetime. */
fun interface SessionConnector {
  /**
   * It gets a LifetimeDefinition rather than a Lifetime, so the connector can also terminate it.
   */
  suspend fun connect(definition: LifetimeDefinition): ConnectionSession
}
