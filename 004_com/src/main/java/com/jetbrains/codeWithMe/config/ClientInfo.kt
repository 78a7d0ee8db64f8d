/*
 * Holds a serializable description of a client: its identity, product code, build ID, optional
 * endpoints, module endpoints, settings, extras and capability set.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * With kotlinx serialization, properties without defaults, including the nullable buildId and
 * clientUrl, must be present when decoding; properties with defaults may be omitted.
 */
@Serializable
data class ClientInfo(
  val name: String,
  val clientId: String,
  val endpoint: Endpoint? = null,
  val endpointAlias: Endpoint? = null,
  val productCode: String,
  @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val clientVersion: String,
  val buildId: String?,
  @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val clientUrl: String?,
  val extras: Extras? = null,

  val modules: List<Endpoint>,

  val launcher: Endpoint? = null,
  val settings: Options? = null,
  val features: Set<Capability>,
  val description: String? = null,
  val compatibleJreUrl: String? = null,
  val agentUrl: Endpoint? = null,
) {
  /**
   * The empty companion is where the generated serializer() lives, and it lets extension functions
   * be called as ClientInfo.name.
   */
  companion object {}
}
