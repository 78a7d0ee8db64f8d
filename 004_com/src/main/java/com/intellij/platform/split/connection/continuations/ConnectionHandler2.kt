package com.intellij.platform.split.connection.continuations

import com.intellij.platform.split.connection.events.ConnectResult
import java.security.cert.X509Certificate

/** A connection attempt: a check of the peer's certificates and a probe of the connection. */
class ConnectionHandler2(
  val checker: suspend (ConnectionHandler2, List<X509Certificate>) -> ConnectResult,
  val probe: suspend () -> Unit,
)
