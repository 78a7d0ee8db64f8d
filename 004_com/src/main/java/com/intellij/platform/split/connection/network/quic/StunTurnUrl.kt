package com.intellij.platform.split.connection.network.quic

/** A STUN or TURN server, as in `stun:host:port`; the port defaults to 3478. */
data class StunTurnUrl(val protocol: Protocol, val host: String, val port: Int? = null) {
  enum class Protocol { STUN, TURN }

  val portNotNull: Int get() = port ?: DEFAULT_PORT

  /**
   * A port is always printed: StunTurnUrl(STUN, "h") prints "stun:h:3478".
   */
  override fun toString(): String = "${protocol.name.lowercase()}:$host:$portNotNull"

  companion object {
    const val DEFAULT_PORT: Int = 3478
  }
}
