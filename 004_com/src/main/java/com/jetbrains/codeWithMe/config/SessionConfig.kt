package com.jetbrains.codeWithMe.config

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * Serializable configuration of a Code With Me session.
 */
@Serializable
data class SessionConfig(
  val name: String,
  val password: String? = null,
  @Serializable(UriSerializer::class)
  val serverUri: URI,
  @Serializable(UriSerializer::class)
  val relayUri: URI,

  val authInfo: AuthInfo? = null,
  val permissions: Set<Capability>,
  val token: String? = null,
  val endpoints: List<Artifact>,
  val port: Int? = null,
  val settings: Endpoint? = null,
)
