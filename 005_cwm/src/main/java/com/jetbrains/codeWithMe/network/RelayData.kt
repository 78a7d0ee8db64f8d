package com.jetbrains.codeWithMe.network

/** Where a relay server is and the session id both sides give it, to meet there. */
data class RelayData(val relayUrl: String, val sessionId: String)
