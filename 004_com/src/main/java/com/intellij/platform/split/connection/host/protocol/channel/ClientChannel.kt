package com.intellij.platform.split.connection.host.protocol.channel

import com.intellij.platform.split.connection.TransportType

/** The host's channel to one client, over one transport. */
class ClientChannel(val transportType: TransportType)
