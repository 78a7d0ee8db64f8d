package com.jetbrains.thinclient.connect.session

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.session.ConnectionSettings
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow

internal class FlowLifetimeJob(
    val flow: StateFlow<ConnectionSettings?>,
    private val clientConnection: ClientConnection
) {

    suspend fun run() {
        val lifetime = LifetimeDefinition()
        try {
            coroutineScope {
                flow.observeStates(lifetime.lifetime, clientConnection)
            }
        } finally {
            // The observing scope never returns normally; the lifetime ends when it is cancelled or fails
            lifetime.terminate()
        }
    }
}
