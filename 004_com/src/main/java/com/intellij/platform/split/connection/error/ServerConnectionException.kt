/*
 * Abstract SplitException subtype whose constructor, while the shared SplitException flag is
 * enabled, passes ConnectionFlags' current connected value back to setConnected.
 */
package com.intellij.platform.split.connection.error

import com.intellij.platform.split.connection.events.ConnectionFlags

abstract class ServerConnectionException(
    cause: Throwable? = null
) : SplitException(cause) {
    init {
        val enabled = SplitException.isEnabled()
        if (enabled) {
            ConnectionFlags.setConnected(ConnectionFlags.isConnected())
        }
    }
}
