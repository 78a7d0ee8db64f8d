package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/** A named download of a session, with its checksum. */
@Serializable
data class Artifact(
  val name: String,
  val url: String,
  val checksum: String? = null,
)
