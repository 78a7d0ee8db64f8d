package com.intellij.platform.split.connection.reconnect

/** The reconnecting connection service; its name is the category of the reconnect log. */
class ConnectionService private constructor()
