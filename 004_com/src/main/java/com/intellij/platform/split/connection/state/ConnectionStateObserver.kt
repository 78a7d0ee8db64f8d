/*
 * Suspends while collecting the manager's state flow into an observer collector built around the
 * same manager.
 */
package com.intellij.platform.split.connection.state

class ConnectionStateObserver(
    private val manager: ConnectionStateManager
) {
    suspend fun observe() {
        manager.getState().collect(
            ConnectionStateObserverCollector(manager)
        )
    }
}
