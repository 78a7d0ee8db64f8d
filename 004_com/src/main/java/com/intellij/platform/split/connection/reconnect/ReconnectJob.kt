/*
 * Runs one call to the retrier's retry, passing the timeout and interval fixed when the job was
 * built.
 */
package com.intellij.platform.split.connection.reconnect

import kotlinx.coroutines.CoroutineScope

internal class ReconnectJob(
  private val retrier: ConnectionRetrier,
  private val timeoutMillis: Long,
  private val intervalMillis: Long,
) {
  suspend fun run(scope: CoroutineScope) {
    retrier.retry(timeoutMillis, intervalMillis)
  }
}
