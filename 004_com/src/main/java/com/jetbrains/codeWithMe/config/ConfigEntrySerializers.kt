package com.jetbrains.codeWithMe.config

import kotlinx.serialization.KSerializer

/** The serializers of [ConfigEntry]. */
object ConfigEntrySerializers {
  /**
   * The plugin-generated serializer, reachable from Java as a plain getter.
   */
  val configEntrySerializer: KSerializer<ConfigEntry> = ConfigEntry.serializer()
}
