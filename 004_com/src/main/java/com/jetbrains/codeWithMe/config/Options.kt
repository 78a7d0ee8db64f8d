package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/** Named settings of a client or a connection. */
@Serializable
data class Options(
  val values: Map<String, String> = emptyMap(),
)
