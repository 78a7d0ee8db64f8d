package com.intellij.platform.split.connection.state

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.FlowCollector

/** Logs each state of the manager's connection under the manager's tag. */
internal class ConnectionStateObserverCollector(private val manager: ConnectionStateManager) : FlowCollector<ConnectionStateKind> {
  override suspend fun emit(value: ConnectionStateKind) {
    // This never suspends, so it does not hold back the flow. Each emitted value gives one info
    // line.
    LOG.info("${manager.tag}: $value")
  }

  private companion object {
    val LOG = logger<ConnectionStateObserverCollector>()
  }
}
