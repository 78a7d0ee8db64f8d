package com.intellij.platform.split.connection.info

import java.util.Date

/** What a client needs to connect to a host, as [ConnectionInfoReader] reads it. */
data class ConnectionInfo(
  val host: String,
  val user: String,
  val token: String,
  val date: Date,
  val port: Int,
  val secure: Boolean,
  val id: Int,
)
