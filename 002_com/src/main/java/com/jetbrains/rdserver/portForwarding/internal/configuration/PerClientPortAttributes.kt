package com.jetbrains.rdserver.portForwarding.internal.configuration

/** What a per-client port asks for: the port number it would like on the other side. */
data class PerClientPortAttributes(val preferredPortNumber: Int)
