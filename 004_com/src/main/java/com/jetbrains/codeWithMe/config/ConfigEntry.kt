package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/** One named setting. */
@Serializable
data class ConfigEntry(
  val key: String,
  val value: String,
)
