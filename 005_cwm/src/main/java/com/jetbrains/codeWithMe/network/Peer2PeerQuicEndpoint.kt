package com.jetbrains.codeWithMe.network

/** The address at which the host listens for a direct (peer-to-peer) QUIC connection. */
data class Peer2PeerQuicEndpoint(val host: String, val port: Int)
