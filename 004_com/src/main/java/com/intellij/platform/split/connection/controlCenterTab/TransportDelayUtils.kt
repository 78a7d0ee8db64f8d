package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigDurationStateProperty
import kotlin.time.Duration

/**
 * Convert desired delay to a transport delay that is twice as small.
 */
fun Duration.toTransportDelay(): Duration = this / 2

fun ConnectionConfigDurationStateProperty.toTransportDelay(): Duration =
  toKotlinDuration().toTransportDelay()
