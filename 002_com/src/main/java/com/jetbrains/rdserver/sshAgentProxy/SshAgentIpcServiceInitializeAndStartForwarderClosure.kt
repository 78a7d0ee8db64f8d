package com.jetbrains.rdserver.sshAgentProxy

import kotlinx.coroutines.CoroutineScope

internal class SshAgentIpcServiceInitializeAndStartForwarderClosure(
    private val previousForwarder: SshAgentForwarder?,
    private val newForwarder: SshAgentForwarder,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val previous = previousForwarder
    // Give a still running previous forwarder a moment to exit before starting the new one
    if (previous != null && previous.isAlive()) {
      previous.waitFor(1000)
    }

    newForwarder.start()
  }
}
