/*
 * Suspends the calling coroutine for the value read from ConfigHolder's delay configuration.
 */
package com.intellij.platform.split.connection.delay

import com.intellij.platform.split.connection.info.config.timing.ConfigHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.DelayLoopLambda() {
  delay(ConfigHolder.delayConfig().value())
}
