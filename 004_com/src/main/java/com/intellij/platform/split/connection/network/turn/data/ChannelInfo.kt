package com.intellij.platform.split.connection.network.turn.data

import org.ice4j.TransportAddress
import java.util.concurrent.atomic.AtomicReference

/** A TURN channel: its number, the peer it is bound to, its state and when the binding expires. */
class ChannelInfo(val channelNumber: Char, val peerAddress: TransportAddress) {
  /**
   * A new channel starts as BINDING.
   */
  val state: AtomicReference<ChannelState> = AtomicReference(ChannelState.BINDING)

  @Volatile
  var expiresAtMillis: Long = 0
    private set

  /** A channel binding lasts 10 minutes from the server's confirmation (RFC 5766, section 11). */
  fun updateChannelLifetimeFromNow() {
    expiresAtMillis = System.currentTimeMillis() + CHANNEL_LIFETIME_MILLIS
  }

  companion object {
    /**
     * This is 10 * 60 * 1000 = 600,000 ms.
     */
    const val CHANNEL_LIFETIME_MILLIS: Long = 10 * 60 * 1000
  }
}
