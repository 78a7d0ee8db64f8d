package com.intellij.platform.split.connection.events

/** The connection failed. */
data class ConnectionError(val reason: String?) : ConnectionFlags
