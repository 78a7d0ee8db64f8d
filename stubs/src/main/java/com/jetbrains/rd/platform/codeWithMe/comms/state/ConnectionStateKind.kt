// Stand-in for the host's connection state kinds.
package com.jetbrains.rd.platform.codeWithMe.comms.state

sealed class ConnectionStateKind {
  data object NotConnected : ConnectionStateKind()
  data object Connecting : ConnectionStateKind()
  data object Connected : ConnectionStateKind()
  data class Faulted(val reason: String?) : ConnectionStateKind()
  data object Closed : ConnectionStateKind()
  data class Declined(val reason: String?) : ConnectionStateKind()
  data object Terminated : ConnectionStateKind()
}
