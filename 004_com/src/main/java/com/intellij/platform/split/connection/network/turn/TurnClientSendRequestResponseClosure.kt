/*
 * Lets a coroutine wait on a pending response future through a suspend function.
 */
package com.intellij.platform.split.connection.network.turn

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import org.ice4j.message.Message

internal class TurnClientSendRequestResponseClosure(
    private val responseFuture: CompletableFuture<Message>
) : suspend (CoroutineScope) -> Message {
    override suspend fun invoke(scope: CoroutineScope): Message {
        // Suspends without blocking a thread; if the future completed exceptionally, its exception
        // is rethrown here.
        return responseFuture.await()
    }
}
