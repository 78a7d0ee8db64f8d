/*
 * Forwards termination reasons downstream, wrapped in a handler, once the connector is
 * initialized; a value seen while uninitialized and without a current connection marks the
 * connector initialized instead.
 */
package com.intellij.cwm.termination

import com.intellij.cwm.plugin.common.connection.GuestTerminationReasonsData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each received termination reasons value in a [GuestTerminationHandler] for the downstream collector.
 */
class ReasonsCollector(private val delegate: FlowCollector<GuestTerminationHandler?>) : FlowCollector<GuestTerminationReasonsData> {
  override suspend fun emit(value: GuestTerminationReasonsData) {
    // Read before the update below, so the value that triggers initialization is dropped, not
    // forwarded.
    val wasInitialized = ThinClientConnector.isInitialized()

    if (wasInitialized) {
      delegate.emit(GuestTerminationHandler(value))
    }

    if (ConnectionHolder.current() == null) {
      ThinClientConnector.setInitialized(true)
    }
  }
}
