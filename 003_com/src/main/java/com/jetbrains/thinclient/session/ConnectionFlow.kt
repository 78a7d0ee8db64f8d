/*
 * Connects to a URI as the named client, tracking it first, then suspends until the connection
 * completes and runs the callback.
 */
package com.jetbrains.thinclient.session

import com.jetbrains.thinclient.link.ConnectionFlowArguments
import com.jetbrains.thinclient.session.state.ConnectionStates
import java.net.URI

class ConnectionFlow(
    private val uri: URI,
    private val clientName: String,
    private val onComplete: () -> Unit,
) {
    suspend fun start() {
        ConnectionStates.tracker.start(uri)
        val arguments = ConnectionFlowArguments(clientName, uri)
        val connectable = ConnectionService.connect(arguments)
        connectable.awaitCompletion()
        // Skipped if connecting or waiting throws.
        onComplete()
    }
}
