package com.intellij.platform.split.connection.network.turn

import org.ice4j.message.Message

/**
 * Activates the allocation from the response to an Allocate request.
 */
@Suppress("LongLine")
internal class TurnClientAllocateTurnRequestClosure1x1(
  private val turnClient: TurnClient,
) : suspend (Message) -> Message {
  override suspend operator fun invoke(message: Message): Message {
    turnClient.activateAllocationFromSuccessResponse(message)
    return message
  }
}
