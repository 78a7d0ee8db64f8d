package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream

/** The local end that SSH clients on the backend talk to as their agent (a Unix socket or a named pipe named by [key]). */
interface SshAgentIpc : Closeable {
  /**
   * The name clients use to reach this end, as made by the factory's generateKey.
   */
  val key: String
  /** The process that connected last, if it can be told. */
  val requesterProcessInfo: SshRequesterProcessInfo

  /**
   * Must be called before [accept].
   */
  fun open()

  fun isOpen(): Boolean

  /** Waits for the next SSH client; throws ClosedChannelException once the end is closed. */
  fun accept(): Streams

  /** Removes what [open] left behind (the socket file). */
  fun cleanup()

  /**
   * Closing these streams ends one client's connection, not the agent end.
   */
  interface Streams : Closeable {
    fun getInputStream(): InputStream

    fun getOutputStream(): OutputStream
  }
}
