/*
 * Opens an accumulating session on the engine of the alien session, then suppresses that session's
 * backend markup globally, named by the operation details. While the markup is suppressed, it may
 * wait for the accumulating session to complete. Afterwards it may flip a flag.
 */
package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSession
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.daemon.BackendMarkupSuppressors
import kotlinx.coroutines.CoroutineScope

internal class PatchEngineBackendClientOperationListenerBeforeClientOperationClosure1x1(
  private val alienSession: ClientAppSession,
  private val operationDetails: String,
  private val session: ClientAppSession
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Read once, before the session opens. It decides the wait below and the value stored at the
    // end.
    val shouldAwaitPatchApplication = patchEngineFlag()

    val engine = alienSession.getEngine()
    val token = engine.openAccumulatingSession(
      true,
      operationDetails,
      session as ClientSession
    )

    // markup stays suppressed until the accumulated changes are applied
    val lifetimeDef = LifetimeDefinition()
    try {
      BackendMarkupSuppressors.getInstance(
        alienSession
      ).globalSuppressor.suppress(lifetimeDef.lifetime, operationDetails)

      if (shouldAwaitPatchApplication) {
        token.session.awaitCompleted()
      }
    } finally {
      // Runs even if the wait throws or is cancelled, so the suppression always ends.
      lifetimeDef.terminate()
    }

    // Without a marker, the flag keeps its current value.
    if (ActionTimestamp.marker() == null) {
      return
    }

    // Stores the inverse of the value read at the start, so true becomes false.
    updatePatchEngineFlag(!shouldAwaitPatchApplication)
  }
}
