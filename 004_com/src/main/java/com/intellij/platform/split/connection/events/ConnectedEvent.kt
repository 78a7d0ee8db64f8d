package com.intellij.platform.split.connection.events

/** The connection has been made. */
data object ConnectedEvent : ConnectionFlags
