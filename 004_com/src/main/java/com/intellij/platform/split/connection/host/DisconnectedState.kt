package com.intellij.platform.split.connection.host

/** The state of a client connection that has ended, with why. */
data class DisconnectedState(val reason: String?)
