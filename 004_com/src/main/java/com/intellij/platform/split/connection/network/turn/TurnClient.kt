package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.data.ChannelInfo
import org.ice4j.TransportAddress
import org.ice4j.message.Message
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap

/**
 * The client side of a TURN allocation (RFC 5766): the relayed and mapped addresses the server gave, when the
 * allocation expires, the peers it may relay to, and its channels. The server's responses are applied by the
 * `TurnClient*RequestClosure1x1` handlers.
 */
class TurnClient {
  @Volatile
  var relayedAddress: TransportAddress? = null
    private set

  @Volatile
  var mappedAddress: TransportAddress? = null
    private set

  @Volatile
  var allocationExpiresAtMillis: Long = 0
    private set

  // permissions are per peer IP address, whatever the port (RFC 5766, section 8)
  private val permissions = ConcurrentHashMap<InetAddress, Long>()
  private val channels = ConcurrentHashMap<Char, ChannelInfo>()

  /** Whether an allocation was made and has not expired. */
  val isAllocated: Boolean get() = relayedAddress != null && System.currentTimeMillis() < allocationExpiresAtMillis

  /** Takes the relayed and mapped addresses and the lifetime from an Allocate success response. */
  fun activateAllocationFromSuccessResponse(response: Message) {
    // Any non-success type throws TurnError, with the ERROR-CODE text if present. trim removes the
    // trailing space left without one.
    if (!Message.isSuccessResponseType(response.messageType)) {
      throw TurnError("allocation failed: ${response.name} ${TurnAttributeCollector.getError(response) ?: ""}".trim())
    }
    // All three are read before any field changes. A missing attribute therefore throws and leaves
    // the previous allocation as it was.
    val relayed = TurnAttributeCollector.getRelayedAddress(response)
    val mapped = TurnAttributeCollector.getMappedAddress(response)
    val lifetime = TurnAttributeCollector.getLifetime(response)
    relayedAddress = relayed
    mappedAddress = mapped
    updateAllocationLifetime(lifetime)
    logger.info("TURN allocation active: relayed $relayed, mapped $mapped, lifetime $lifetime s")
  }

  /** The allocation now ends [lifetimeSeconds] from now; 0 ends it at once. */
  fun updateAllocationLifetime(lifetimeSeconds: Int) {
    // Long arithmetic: 600 s gives now plus 600,000 ms. With 0 the expiry is now, so isAllocated
    // is already false.
    allocationExpiresAtMillis = System.currentTimeMillis() + lifetimeSeconds * 1000L
  }

  /** Records that the server accepted a permission for the peer's address, for 5 minutes. */
  fun updatePeerPermissions(peerAddress: TransportAddress) {
    // Each accepted permission resets the expiry to now plus 300,000 ms. It is not added to the
    // time left.
    permissions[peerAddress.address] = System.currentTimeMillis() + PERMISSION_LIFETIME_MILLIS
  }

  /**
   * An unknown peer counts as expiry 0, so it has no permission.
   */
  fun hasPermission(peerAddress: TransportAddress): Boolean =
    (permissions[peerAddress.address] ?: 0) > System.currentTimeMillis()

  /**
   * An existing channel is kept as it is, even if peerAddress differs from the one it was bound
   * to.
   */
  fun getOrPutChannelInfo(channelNumber: Char, peerAddress: TransportAddress): ChannelInfo =
    channels.computeIfAbsent(channelNumber) { ChannelInfo(channelNumber, peerAddress) }

  fun findChannel(channelNumber: Char): ChannelInfo? = channels[channelNumber]

  companion object {
    const val PERMISSION_LIFETIME_MILLIS: Long = 5 * 60 * 1000
  }
}
