/*
 * Forwards queued packets to the sink in queue order, each only after awaitSequence returns for
 * its sequence.
 */
package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach

@Suppress("OPT_IN_USAGE")
internal class ForwardLoop(
    private val owner: ConnectionUtil,
    private val sink: ChannelDispatcher,
) {
    /**
     * consumeEach cancels the forward queue when this loop exits, including when awaiting or
     * dispatching throws.
     */
    suspend operator fun CoroutineScope.invoke() = owner.forwardQueue().consumeEach { packet ->
        owner.awaitSequence(packet.sequence())
        sink.dispatch(packet.payload())
    }
}
