// Stand-in for the duplicates-detection host's stored boolean setting; it starts at its default.
package com.jetbrains.clones.configuration

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BooleanProperty(private val default: Boolean) : ReadWriteProperty<PersistentIdeaSettings, Boolean> {
  override fun getValue(thisRef: PersistentIdeaSettings, property: KProperty<*>): Boolean =
    thisRef.load(property.name)?.toBoolean() ?: default

  override fun setValue(thisRef: PersistentIdeaSettings, property: KProperty<*>, value: Boolean) {
    thisRef.store(property.name, value.toString())
  }
}
