package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * A UDP socket shared between the STUN/TURN traffic and its other users: a daemon thread receives the packets and
 * hands each to the handlers advised for its sender's address. The socket is closed when [lifetime] ends.
 */
class TurnDatagramSocketWrapper(lifetime: Lifetime, private val socket: DatagramSocket) : IDatagramSocketWrapper {
  private val handlers = ConcurrentHashMap<InetSocketAddress, CopyOnWriteArrayList<(ByteArray) -> Unit>>()

  override val localAddress: InetSocketAddress get() = socket.localSocketAddress as InetSocketAddress

  init {
    val receiver = thread(isDaemon = true, name = "TURN socket receiver $localAddress") {
      // 65536 bytes holds any UDP datagram, so none is cut short.
      val buffer = ByteArray(65536)
      while (!socket.isClosed) {
        // Each round takes a fresh packet, because receive shrinks a packet's length to the last
        // datagram.
        val packet = DatagramPacket(buffer, buffer.size)
        try {
          socket.receive(packet)
        }
        catch (e: SocketException) {
          // close() on termination makes receive throw here, which ends the thread.
          break
        }
        // The data is copied because the next receive overwrites the shared buffer.
        val data = packet.data.copyOfRange(packet.offset, packet.offset + packet.length)
        val from = packet.socketAddress as InetSocketAddress
        // Handlers match only the exact sender, IP and port together.
        val receivers = handlers[from]
        if (receivers.isNullOrEmpty()) {
          logger.trace("dropped ${data.size} bytes from $from")
        }
        else {
          receivers.forEach {
            // A failing handler is logged, and the other handlers and the receive loop go on.
            try {
              it(data)
            }
            catch (e: Exception) {
              logger.warn("handler failed on ${data.size} bytes from $from", e)
            }
          }
        }
      }
    }
    lifetime.onTermination {
      socket.close()
      // This waits at most 500 ms for the thread. Being a daemon, it does not hold back JVM exit.
      receiver.join(500)
    }
  }

  override fun send(data: ByteArray, address: InetSocketAddress) {
    socket.send(DatagramPacket(data, data.size, address))
  }

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) {
    val list = handlers.computeIfAbsent(address) { CopyOnWriteArrayList() }
    // A handler given an ended lifetime is not added.
    if (lifetime.onTerminationIfAlive { list.remove(handler) }) list.add(handler)
  }
}
