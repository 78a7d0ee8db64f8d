package com.intellij.platform.split.connection.network.quic

/** The client's own QUIC endpoint, as its STUN server saw it. */
data class QuicConnectionInfo(val host: String, val port: Int)
