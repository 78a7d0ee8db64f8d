package com.jetbrains.codeWithMe.config

import kotlinx.serialization.Serializable

/** Who joins a session, and the token that proves it. */
@Serializable
data class AuthInfo(
  val user: String,
  val token: String? = null,
)
