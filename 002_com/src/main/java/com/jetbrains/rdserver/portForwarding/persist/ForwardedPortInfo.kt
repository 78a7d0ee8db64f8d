package com.jetbrains.rdserver.portForwarding.persist

/** A directly forwarded port as kept between sessions: the backend port and the client port it goes to. */
data class ForwardedPortInfo(val hostPort: Int, val clientPort: Int?, val name: String?)
