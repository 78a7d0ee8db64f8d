package com.intellij.platform.split.connection.reconnect

/**
 * Watches a connection: restores it through [retrier], trying every [intervalMillis] for at most [timeoutMillis].
 * @return whether the connection was made in time
 */
suspend fun ConnectionWatchdog(retrier: ConnectionRetrier, timeoutMillis: Long, intervalMillis: Long): Boolean =
  retrier.retry(timeoutMillis, intervalMillis).also { connected ->
    if (connected) logger.info("connection restored")
    else logger.warn("connection not restored within $timeoutMillis ms")
  }
