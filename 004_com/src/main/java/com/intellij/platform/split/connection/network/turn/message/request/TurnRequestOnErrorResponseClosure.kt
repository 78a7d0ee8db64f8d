package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.message.Message

// Passes the error response through unchanged.
internal class TurnRequestOnErrorResponseClosure : suspend (Message) -> Message {
  override suspend fun invoke(response: Message): Message = response
}
