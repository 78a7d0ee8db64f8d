package com.jetbrains.rdserver.options

import kotlinx.coroutines.CoroutineScope

// Makes the client's first settings session when the host is bound.
internal class BackendRemoteSettingsHostBindClosure1x1(private val host: BackendRemoteSettingsHost) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The scope goes unused; only a refresh is requested.
    host.requestRefresh()
  }
}
