/*
 * Holds one connection's settings as a serializable value, decoded and encoded through
 * kotlinx.serialization.
 */
package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/**
 * On decoding, fields with defaults may be absent from the input; name, url, mode, hostAddress and
 * backupAddress have no default and must be present.
 */
@Serializable
data class ConnectionConfig(
  val name: String,
  val url: String,
  val mode: Mode,
  val token: String? = null,
  val label: String? = null,
  val hostAddress: Endpoint,
  val backupAddress: Endpoint,
  val enabled: Boolean = false,
  val addresses: List<Endpoint>? = null,
  val fallbackAddress: Endpoint? = null,
  val options: Options? = null,
  val capabilities: Set<Capability>? = null,
  val secure: Boolean? = null,
  val agent: String? = null,
  val headers: Map<String, String>? = null,
  val origin: String? = null,
  val verbose: Boolean? = null
)
