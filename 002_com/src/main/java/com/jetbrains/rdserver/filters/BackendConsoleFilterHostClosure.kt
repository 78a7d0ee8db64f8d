package com.jetbrains.rdserver.filters

import kotlinx.coroutines.CoroutineScope

/** Binds the console filter host to the client's model (on the UI thread, when the host starts). */
internal class BackendConsoleFilterHostClosure(private val host: BackendConsoleFilterHost) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The scope goes unused; the host binds itself to the model.
    host.bindWithModel()
  }
}
