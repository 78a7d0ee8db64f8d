package com.intellij.platform.split.connection.channel

/** The category of the connection log. */
class ConnectionLogCategory private constructor()
