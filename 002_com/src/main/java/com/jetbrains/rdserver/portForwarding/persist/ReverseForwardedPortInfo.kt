package com.jetbrains.rdserver.portForwarding.persist

/** A reverse-forwarded port as kept between sessions: the client port and the backend port it comes out at. */
data class ReverseForwardedPortInfo(val clientPort: Int, val hostPort: Int?, val name: String?)
