package com.jetbrains.codeWithMe.model

import kotlinx.serialization.Serializable

// The messages the host and guests exchange with the lobby server (JSON).

@Serializable
data class ClientIdentity(val value: String)

/**
 * Moniker and subject go out as {"value": ...} objects, or as null.
 */
@Serializable
data class ClientConnectedInfo(
  val hostId: String,
  val sessionId: String,
  val transport: TransportType,
  val connectionClientId: String,
  val connectedClientMoniker: ClientIdentity?,
  val connectedUserSubject: ClientIdentity?,
)

/**
 * Fallback body: no host or session id and no client identities.
 */
@Serializable
data class ClientConnection(val transport: TransportType, val connectionClientId: String)

@Serializable
data class ClientDisconnectedInfo(
  val hostId: String,
  val sessionId: String,
  val transport: TransportType,
  val connectionTimeMs: Long,
  val disconnectReason: String,
  val connectionClientId: String,
  val disconnectedClientMoniker: ClientIdentity?,
  val disconnectedUserSubject: ClientIdentity?,
)

/**
 * Fallback body: no host or session id and no client identities.
 */
@Serializable
data class ClientDisconnection(val transport: TransportType, val connectionTimeMs: Long, val disconnectReason: String, val connectionClientId: String)

@Serializable
data class ClientRegistration(val hostId: String, val sessionId: String)

@Serializable
data class ClientRequest(val sessionId: String, val clientId: String)

/**
 * message defaults to null, so answers without it still decode.
 */
@Serializable
data class ClientResponse(val accepted: Boolean, val message: String? = null)

@Serializable
data class LinkRequest(val sessionId: String)

@Serializable
data class LinkResponse(val link: String)

@Serializable
data class OneTimeTokenResponse(val token: String)
