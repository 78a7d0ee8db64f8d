package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlin.time.Duration
import kotlin.time.DurationUnit

/** Makes the widget's settings. */
object ConnectionPropertyFactory {
  /** A named duration setting that starts at zero in [unit]. */
  fun createDurationProperty(
    lifetime: Lifetime,
    name: String,
    unit: DurationUnit = DurationUnit.MILLISECONDS,
    onTypedValueChanged: (DurationEntry) -> Unit,
  ): ConnectionConfigDurationProperty = ConnectionConfigDurationProperty(lifetime, name, DurationEntry("0", unit), onTypedValueChanged)

  /** A duration setting that starts at [default]. */
  fun createDurationProperty(
    lifetime: Lifetime,
    default: Duration,
    onTypedValueChanged: (DurationEntry) -> Unit,
  ): ConnectionConfigDurationProperty = ConnectionConfigDurationProperty(lifetime, "", DurationEntry.of(default), onTypedValueChanged)
}
