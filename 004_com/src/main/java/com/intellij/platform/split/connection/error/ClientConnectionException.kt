/*
 * Abstract SplitException subtype whose constructor inverts the shared SplitException enabled flag
 * each time ConnectionFlags reports no connection.
 */
package com.intellij.platform.split.connection.error

import com.intellij.platform.split.connection.events.ConnectionFlags

abstract class ClientConnectionException(
    cause: Throwable? = null
) : SplitException(cause) {
    init {
        val enabled = SplitException.isEnabled()
        if (!ConnectionFlags.isConnected()) {
            SplitException.setEnabled(!enabled)
        }
    }
}
