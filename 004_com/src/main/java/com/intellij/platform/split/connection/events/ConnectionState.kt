package com.intellij.platform.split.connection.events

/** The connection has not been made yet. */
data object ConnectionState : ConnectionFlags
