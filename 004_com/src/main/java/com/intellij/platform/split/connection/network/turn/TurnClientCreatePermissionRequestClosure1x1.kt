/*
 * Invoked with a permission reply, it records the peer address given at construction and returns
 * the reply unchanged.
 */
package com.intellij.platform.split.connection.network.turn

import org.ice4j.TransportAddress
import org.ice4j.message.Message

/**
 * Records the permission granted for the peer address.
 */
internal class TurnClientCreatePermissionRequestClosure1x1(
  private val turnClient: TurnClient,
  private val transportPeerAddress: TransportAddress,
) : suspend (Message) -> Message {
  override suspend operator fun invoke(message: Message): Message {
    // The reply's contents are never read here.
    turnClient.updatePeerPermissions(transportPeerAddress)
    return message
  }
}
