package com.intellij.platform.split.connection.network

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

/** A UDP socket shared by several users: each advises for the packets that come from one address. */
interface IDatagramSocketWrapper {
  val localAddress: InetSocketAddress

  /**
   * Sending is not tied to an advised address, so any user may send anywhere through the shared
   * socket.
   */
  fun send(data: ByteArray, address: InetSocketAddress)

  /** Calls [handler] with each packet received from [address] while [lifetime] lasts. */
  fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit)
}
