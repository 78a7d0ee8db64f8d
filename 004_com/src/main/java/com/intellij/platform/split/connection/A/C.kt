package com.intellij.platform.split.connection.A

/**
 * The protocol settings the host sent over the wire: its protocol flags, the settings the client keeps for the
 * session, whether the host runs a licence session for its clients, and the state it shares with them.
 */
class C(
  private val flags: Set<Int>,
  private val protocolSettings: Map<String, String>,
  private val licensed: Boolean,
  private val sharedState: String,
) {
  /** Whether the host set protocol flag [flag]. */
  fun A(flag: Int): Boolean = flag in flags

  /**
   * The same map the constructor was given is returned, unchanged.
   */
  fun h(): Map<String, String> = protocolSettings

  fun N(): Boolean = licensed

  /**
   * Returned as the host sent it.
   */
  fun n(): String = sharedState
}
