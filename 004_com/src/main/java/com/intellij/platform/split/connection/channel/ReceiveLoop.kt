/*
 * Runs each received envelope's handler on its message payload, in queue order, after
 * awaitSequence returns for that message's sequence.
 */
package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach

@Suppress("OPT_IN_USAGE")
internal class ReceiveLoop(private val owner: ConnectionUtil) {
    /**
     * A handler exception ends the loop, and consumeEach then cancels the received queue.
     */
    suspend operator fun CoroutineScope.invoke() = owner.receivedQueue().consumeEach { envelope ->
        owner.awaitSequence(envelope.message().sequence())
        envelope.handler().invoke(envelope.message().payload())
    }
}
