package com.jetbrains.thinclient.sshAgentProxy

/** Where the client's SSH keys come from: the local agent, or a key file. */
enum class ForwardingType {
  /**
   * With SpecifiedKey the key file is ConnectionParams.resolvedKeyPath.
   */
  LocalAgent, SpecifiedKey
}
