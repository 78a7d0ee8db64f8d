// Stand-in for the duplicates-detection host's stored int setting; it starts at its default.
package com.jetbrains.clones.configuration

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class IntProperty(private val default: Int) : ReadWriteProperty<PersistentIdeaSettings, Int> {
  override fun getValue(thisRef: PersistentIdeaSettings, property: KProperty<*>): Int =
    thisRef.load(property.name)?.toInt() ?: default

  override fun setValue(thisRef: PersistentIdeaSettings, property: KProperty<*>, value: Int) {
    thisRef.store(property.name, value.toString())
  }
}
