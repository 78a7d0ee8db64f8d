package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.io.InputStream
import java.io.OutputStream
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID

/** Agent ends as Unix domain sockets in the temporary folder; the key is the socket's path (what SSH_AUTH_SOCK names). */
class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  override fun generateKey(): String =
    Path.of(System.getProperty("java.io.tmpdir"), "ssh-agent-" + UUID.randomUUID().toString().substring(0, 8) + ".sock").toString()

  override fun create(key: String): SshAgentIpc = UnixSocketIpc(key)

  private class UnixSocketIpc(override val key: String) : SshAgentIpc {
    private var server: ServerSocketChannel? = null
    // A Unix socket does not tell which process connected.
    override val requesterProcessInfo = SshRequesterProcessInfo(null, null, null, null)

    override fun open() {
      // Binding creates the socket file. It fails if that path already exists, so a leftover file
      // must be removed with [cleanup] first.
      server = ServerSocketChannel.open(StandardProtocolFamily.UNIX).bind(UnixDomainSocketAddress.of(key))
    }

    // False before [open] and after [close].
    override fun isOpen(): Boolean = server?.isOpen == true

    override fun accept(): SshAgentIpc.Streams {
      // Accepting before [open] throws the same exception as after [close], so callers can treat
      // both as "closed".
      val channel: SocketChannel = (server ?: throw java.nio.channels.ClosedChannelException()).accept()
      return object : SshAgentIpc.Streams {
        override fun getInputStream(): InputStream = Channels.newInputStream(channel)
        override fun getOutputStream(): OutputStream = Channels.newOutputStream(channel)
        // Closes only this client's channel; the server keeps accepting.
        override fun close() = channel.close()
      }
    }

    // Leaves the socket file in place; [cleanup] removes it.
    override fun close() {
      server?.close()
    }

    override fun cleanup() {
      // No error if the file is already gone.
      Files.deleteIfExists(Path.of(key))
    }
  }
}
