/*
 * Suspendable action that looks up the client session for its exit code type and shows the
 * connection dialog for it and the backend name.
 */
package com.intellij.cwm.termination

import kotlinx.coroutines.CoroutineScope

/**
 * Shows the connection dialog for the given exit code type.
 */
internal class DelayedAction(
  private val handler: ConnectionStateHandler,
  private val exitCodeType: Int,
  private val backendName: String,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val connectionCode = handler.clientSessionOf(exitCodeType)

    // Exit handling is passed as the dialog's callback, not run directly here.
    handler.showConnectionDialog(connectionCode, backendName) {
      handler.handleExit(exitCodeType)
    }
  }
}
