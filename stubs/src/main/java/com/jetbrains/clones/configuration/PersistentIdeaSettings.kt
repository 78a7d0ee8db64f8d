// Stand-in for the duplicates-detection host's stored settings: each property is kept under "<key>.<name>" in the
// application's stored values (here a map in memory), so every settings object of the same key sees the same values.
package com.jetbrains.clones.configuration

import java.util.concurrent.ConcurrentHashMap

abstract class PersistentIdeaSettings(val key: String) {
  internal fun load(name: String): String? = values["$key.$name"]

  internal fun store(name: String, value: String) {
    values["$key.$name"] = value
  }

  private companion object {
    val values = ConcurrentHashMap<String, String>()
  }
}
