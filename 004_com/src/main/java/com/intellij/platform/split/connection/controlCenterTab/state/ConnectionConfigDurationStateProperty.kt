package com.intellij.platform.split.connection.controlCenterTab.state

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** A duration setting as the widget's state keeps it. */
class ConnectionConfigDurationStateProperty(var value: Long = 0, var unit: DurationUnit = DurationUnit.MILLISECONDS) {
  /**
   * The defaults give a zero duration, and a negative value gives a negative one.
   */
  fun toKotlinDuration(): Duration = value.toDuration(unit)
}
