package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * The two inbound queues of a connection: packets to forward, and received messages with their handlers.
 * Every packet carries a sequence number; the loops that drain the queues handle packets in sequence order
 * across both queues ([awaitSequence]).
 */
class ConnectionUtil {
  class Packet(private val sequence: Long, private val payload: ByteArray) {
    fun sequence(): Long = sequence
    fun payload(): ByteArray = payload
  }

  class Envelope(private val message: Packet, private val handler: (ByteArray) -> Unit) {
    fun message(): Packet = message
    fun handler(): (ByteArray) -> Unit = handler
  }

  /**
   * With unlimited capacity, trySend fails only once the queue is closed; its result is not
   * checked, so packets sent after close are dropped.
   */
  private val forward = Channel<Packet>(Channel.UNLIMITED)
  private val received = Channel<Envelope>(Channel.UNLIMITED)
  /**
   * The lowest sequence not yet taken; it starts at 0, so the first packet must carry 0.
   */
  private val nextSequence = MutableStateFlow(0L)

  fun forwardQueue(): ReceiveChannel<Packet> = forward

  fun receivedQueue(): ReceiveChannel<Envelope> = received

  fun forward(packet: Packet) {
    forward.trySend(packet)
  }

  fun receive(envelope: Envelope) {
    received.trySend(envelope)
  }

  /** Closes both queues; the loops end once they have drained them. */
  fun close() {
    forward.close()
    received.close()
  }

  /** Waits until every packet before [sequence] has been taken, then marks [sequence] as taken. */
  suspend fun awaitSequence(sequence: Long) {
    // Suspends while a lower sequence is outstanding. Example: with the value at 3, sequence 3
    // passes at once, and sequence 5 waits until 3 and 4 are taken.
    nextSequence.first { it >= sequence }
    // Raising the value wakes the loop that waits for the next sequence.
    nextSequence.value = sequence + 1
  }
}
