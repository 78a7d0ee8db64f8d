/*
 * Extension that feeds each value from an ObservableProperty's flow into a
 * ConnectionStateCollector and suspends until that flow ends.
 */
package com.intellij.platform.split.connection.state

import com.intellij.platform.split.connection.events.ObservableProperty
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
suspend fun ObservableProperty.collectStates(
    clientConnectionState: ConnectionStateManager
) {
    val collector = ConnectionStateCollector(clientConnectionState)
    asFlow().collect(collector)
}
