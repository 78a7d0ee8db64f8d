package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/** Further named values of a client. */
@Serializable
data class Extras(
  val values: Map<String, String> = emptyMap(),
)
