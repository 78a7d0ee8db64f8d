package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/** Where something is: a URL, with the checksum of what it serves when that is a download. */
@Serializable
data class Endpoint(
  val url: String,
  val checksum: String? = null,
)
