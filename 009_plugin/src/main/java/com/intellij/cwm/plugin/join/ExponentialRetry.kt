package com.intellij.cwm.plugin.join

import kotlinx.coroutines.delay

/**
 * Runs [action], retrying it up to [retries] more times when it throws; the pause before each retry grows by
 * [factor] (1 s, then factor s, ...). The last failure is thrown.
 */
suspend fun <T> withExponentialRetry(factor: Double, retries: Int, action: suspend () -> T): T {
  var pauseMillis = 1000.0
  repeat(retries) {
    try {
      return action()
    }
    catch (e: kotlinx.coroutines.CancellationException) {
      throw e
    }
    catch (e: Exception) {
      delay(pauseMillis.toLong())
      // With factor 2 and retries 3 the pauses are 1 s, 2 s and 4 s before the last attempt.
      pauseMillis *= factor
    }
  }
  // The last attempt is outside the catch, so its exception reaches the caller. With retries 0 the
  // action runs just once.
  return action()
}
