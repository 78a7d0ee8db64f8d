package com.intellij.platform.split.connection.events

/** The connection failed, with the error. */
data class ConnectionError(val reason: Throwable) : ConnectionFlags
