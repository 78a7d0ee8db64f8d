// Stand-in for the host's connection state kinds. A declined connection's reason is whatever the declining side
// gave (the parts compare it with their own reason values).
package com.jetbrains.rd.platform.codeWithMe.comms.state

sealed class ConnectionStateKind {
  data object NotConnected : ConnectionStateKind()
  data object Connecting : ConnectionStateKind()
  data object Connected : ConnectionStateKind()
  data class Faulted(val reason: Throwable?) : ConnectionStateKind()
  data object Closed : ConnectionStateKind()
  data class Declined(val reason: Any?) : ConnectionStateKind()
  data class Terminated(val exitCode: Int, val message: String? = null) : ConnectionStateKind()
}
