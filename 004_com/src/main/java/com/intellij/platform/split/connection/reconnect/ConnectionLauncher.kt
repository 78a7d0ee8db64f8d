/*
 * Starts a coroutine in a caller-supplied scope, on the I/O dispatcher, that creates a
 * ConnectionWatchdog from the stored retrier, timeout and interval.
 */
package com.intellij.platform.split.connection.reconnect

import com.intellij.platform.split.connection.util.coroutines.ConnectionDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ConnectionLauncher(
  private val retrier: ConnectionRetrier,
  private val timeoutMillis: Long,
  private val intervalMillis: Long
) {
  /**
   * Returns the launched Job, which callers can cancel or join.
   */
  fun launch(scope: CoroutineScope) = scope.launch(ConnectionDispatchers.ioDispatcher()) {
    ConnectionWatchdog(retrier, timeoutMillis, intervalMillis)
  }
}
