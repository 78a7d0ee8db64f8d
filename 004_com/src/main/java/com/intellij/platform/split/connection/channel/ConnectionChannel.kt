package com.intellij.platform.split.connection.channel

/** The connection's channel layer; its name is the category of the channel log. */
class ConnectionChannel private constructor()
