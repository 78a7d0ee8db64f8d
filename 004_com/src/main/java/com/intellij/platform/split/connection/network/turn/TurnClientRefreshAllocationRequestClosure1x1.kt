package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import org.ice4j.message.Message

// Updates the allocation lifetime from a refresh response and passes the response on.
internal class TurnClientRefreshAllocationRequestClosure1x1(
    private val client: TurnClient
) : suspend (Message) -> Message {
    override suspend fun invoke(message: Message): Message {
        client.updateAllocationLifetime(
            TurnAttributeCollector.getLifetime(message)
        )
        return message
    }
}
