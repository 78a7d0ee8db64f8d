package com.jetbrains.rdserver.ports

import java.net.InetAddress
import java.net.ServerSocket

/** Which port the host listens on for clients. */
sealed interface ServerPort {
  /** Opens the host's listening socket on [address] (all addresses when null). */
  fun bind(address: InetAddress?): ServerSocket
}

/** Exactly the given port; it is an error if it is taken. */
class FixedServerPort(val port: Int) : ServerPort {
  /**
   * Backlog of 50; a taken port throws instead of falling back.
   */
  override fun bind(address: InetAddress?): ServerSocket = ServerSocket(port, 50, address)

  override fun toString(): String = port.toString()
}

/** The given port if free, else any free one. */
open class DefaultPort(val defaultPort: Int) : ServerPort {
  override fun bind(address: InetAddress?): ServerSocket =
    try {
      ServerSocket(defaultPort, 50, address)
    }
    catch (e: java.io.IOException) {
      // Any IOException falls back to port 0, so the real port must be read from the socket.
      ServerSocket(0, 50, address)
    }

  override fun toString(): String = "$defaultPort (default)"
}

/** Any free port. */
object ServerPortDefaults : ServerPort {
  /**
   * Port 0: the OS picks a free port.
   */
  override fun bind(address: InetAddress?): ServerSocket = ServerSocket(0, 50, address)

  override fun toString(): String = "any free port"
}
