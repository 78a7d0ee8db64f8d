package com.intellij.platform.split.connection.network.quic

import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await

// Waits for the first stunned address.
internal class StunConnectorGetStunnedAddressStunnedAddressClosure2x1(
  private val stunnedAddress: CompletableFuture<InetSocketAddress?>,
) : suspend (CoroutineScope) -> InetSocketAddress? {
  /**
   * This suspends until the future completes. A null result passes through, and a failed future
   * rethrows its error.
   */
  override suspend fun invoke(scope: CoroutineScope): InetSocketAddress? = stunnedAddress.await()
}
