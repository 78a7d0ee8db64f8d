package com.jetbrains.rdserver.sshAgentProxy

import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID

/** Agent ends as Windows named pipes (\\.\pipe\...); the JDK cannot serve a named pipe, so [create] is not supported here. */
class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  /**
   * For example, \\.\pipe\ssh-agent- followed by the full 36-character UUID.
   */
  override fun generateKey(): String = "\\\\.\\pipe\\ssh-agent-" + UUID.randomUUID()

  /**
   * Always throws, so this factory can make keys but never an agent end.
   */
  override fun create(key: String): SshAgentIpc = throw UnsupportedOperationException("Named pipe $key: Windows named pipes are not available in this build")
}
