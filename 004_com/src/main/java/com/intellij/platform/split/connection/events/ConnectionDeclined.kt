package com.intellij.platform.split.connection.events

/** The other side declined the connection. */
data class ConnectionDeclined(val reason: String?) : ConnectionFlags
