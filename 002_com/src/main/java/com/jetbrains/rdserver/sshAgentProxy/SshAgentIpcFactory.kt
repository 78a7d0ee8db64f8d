package com.jetbrains.rdserver.sshAgentProxy

/** Makes agent ends of one kind and the keys (names) they are reached by. */
interface SshAgentIpcFactory {
  /**
   * Lets a fresh key be checked for a clash before [create].
   */
  fun exists(key: String): Boolean

  fun generateKey(): String

  fun create(key: String): SshAgentIpc
}
