// Stand-in for the host's debug session: its coroutine scope, cancelled when the session stops.
package com.intellij.xdebugger.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class XDebugSessionImpl(val sessionName: String) {
  val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob())

  fun stop() {
    coroutineScope.cancel()
  }
}
