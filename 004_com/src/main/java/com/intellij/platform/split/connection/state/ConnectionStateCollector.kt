/*
 * Maps each ConnectionFlags event arriving from a flow to a ConnectionStateKind and pushes it to
 * the ConnectionStateManager, one emitState call per matched event, in arrival order.
 */
package com.intellij.platform.split.connection.state

import com.intellij.platform.split.connection.events.ClosedEvent
import com.intellij.platform.split.connection.events.ConnectedEvent
import com.intellij.platform.split.connection.events.ConnectionDeclined
import com.intellij.platform.split.connection.events.ConnectionError
import com.intellij.platform.split.connection.events.ConnectionFlags
import com.intellij.platform.split.connection.events.ConnectionState
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionStateCollector(
    private val stateHolder: ConnectionStateManager
) : FlowCollector<ConnectionFlags> {

    /**
     * Called by the flow for every value; it suspends until handling has finished.
     */
    override suspend fun emit(value: ConnectionFlags) {
        handle(value)
    }

    private suspend fun handle(event: ConnectionFlags) {
        // Branches are tested top to bottom, so a value matching several types takes the first
        // one. A value matching none emits nothing. Faulted and Declined pass on the event's
        // reason.
        when (event) {
            is ConnectionState -> stateHolder.emitState(ConnectionStateKind.NotConnected)
            is ConnectedEvent -> stateHolder.emitState(ConnectionStateKind.Connected)
            is ClosedEvent -> stateHolder.emitState(ConnectionStateKind.Closed)
            is ConnectionError -> stateHolder.emitState(
                ConnectionStateKind.Faulted(event.reason)
            )
            is ConnectionDeclined -> stateHolder.emitState(
                ConnectionStateKind.Declined(event.reason)
            )
        }
    }
}
