package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit

/** A duration setting: the typed number and its unit; [onTypedValueChanged] gets each change of either. */
class ConnectionConfigDurationProperty(
  lifetime: Lifetime,
  name: String,
  default: DurationEntry,
  onTypedValueChanged: (DurationEntry) -> Unit,
) : ConnectionConfigProperty<DurationEntry>(name, default) {
  val value: IProperty<String> = Property(default.value)
  val unit: IProperty<DurationUnit> = Property(default.unit)

  init {
    // A new number keeps the current unit, and a new unit keeps the current number. Either way
    // current holds the pair the user sees.
    value.advise(lifetime) { current.set(DurationEntry(it, unit.value)) }
    unit.advise(lifetime) { current.set(DurationEntry(value.value, it)) }
    // This skips the value that advise replays at once, so onTypedValueChanged gets only later
    // edits.
    subscribeOnChange(lifetime, onTypedValueChanged)
  }

  override fun reset() {
    // Each set fires its own advise. The handler may first see the default number with the old
    // unit, then the default unit.
    value.set(default.value)
    unit.set(default.unit)
  }
}
