package com.intellij.platform.split.connection.controlCenterTab.property

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** A duration as typed in the widget: the number as text and its unit. */
data class DurationEntry(val value: String, val unit: DurationUnit) {
  /**
   * For example, 30 s gives ("30", SECONDS) and 1.5 s gives ("1500", MILLISECONDS). Parts under a
   * millisecond are dropped.
   */
  companion object {
    /** The entry for [duration], in whole seconds where it has no fraction of a second. */
    fun of(duration: Duration): DurationEntry =
      if (duration.inWholeMilliseconds % 1000 == 0L) DurationEntry(duration.inWholeSeconds.toString(), DurationUnit.SECONDS)
      else DurationEntry(duration.inWholeMilliseconds.toString(), DurationUnit.MILLISECONDS)
  }

  /** The duration, or null when the text is not a whole number. */
  fun toKotlinDurationOrNull(): Duration? = value.trim().toLongOrNull()?.toDuration(unit)
}
