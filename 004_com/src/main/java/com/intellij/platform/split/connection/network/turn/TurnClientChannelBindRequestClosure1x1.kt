/*
 * Acts as a suspend function that takes the reply message and returns that same message, so it can
 * sit in a chain of response handlers without altering what passes through it.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.data.ChannelState
import org.ice4j.TransportAddress
import org.ice4j.message.Message

/**
 * Marks the bound channel as active and refreshes its lifetime.
 */
@Suppress("LongLine")
internal class TurnClientChannelBindRequestClosure1x1(
  private val turnClient: TurnClient,
  private val channelNumber: Char,
  private val peerAddress: TransportAddress,
) : suspend (Message) -> Message {
  override suspend operator fun invoke(message: Message): Message {
    // Looks up, or adds, the record for this channel number and peer address before changing its
    // state.
    turnClient.getOrPutChannelInfo(channelNumber, peerAddress).run {
      state.set(ChannelState.ACTIVE)
      updateChannelLifetimeFromNow()
    }
    return message
  }
}
