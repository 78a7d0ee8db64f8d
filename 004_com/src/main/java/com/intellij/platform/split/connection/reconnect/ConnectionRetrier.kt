package com.intellij.platform.split.connection.reconnect

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/** Repeats a connection attempt until it succeeds or the time is up. */
class ConnectionRetrier(private val attempt: suspend () -> Boolean) {
  /**
   * Tries, then waits [intervalMillis] before each further try, for at most [timeoutMillis] in all.
   * @return whether an attempt succeeded
   */
  suspend fun retry(timeoutMillis: Long, intervalMillis: Long): Boolean =
    withTimeoutOrNull(timeoutMillis) {
      // The first try is immediate. The timeout also cancels an attempt in progress, and the
      // result is then false.
      while (!attempt()) {
        logger.debug("connection attempt failed, retrying in $intervalMillis ms")
        delay(intervalMillis)
      }
      true
    } ?: false
}
