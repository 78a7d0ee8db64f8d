package com.jetbrains.rdserver.settings

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.util.idea.LifetimedService
import kotlinx.coroutines.CompletableDeferred

/** Stores each client's own settings; its endpoint is connected once the client reports a project ready. */
class BackendPerClientSettingsStorageService(val appSession: ClientAppSession) : LifetimedService() {
  /**
   * Waiters suspend on await until it is completed; completing it again has no effect.
   */
  val endpointConnected: CompletableDeferred<Unit> = CompletableDeferred()
}
