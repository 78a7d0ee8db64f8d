package com.jetbrains.codeWithMe.model

/** One side's state in the connection handshake: the user on that side and the state it reports. */
data class StatePair(val userName: String, val state: String)
