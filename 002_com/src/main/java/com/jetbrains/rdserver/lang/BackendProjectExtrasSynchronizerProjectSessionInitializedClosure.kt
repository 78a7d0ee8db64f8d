package com.jetbrains.rdserver.lang

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.ProjectExtrasModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.supervisorScope

internal class BackendProjectExtrasSynchronizerProjectSessionInitializedClosure(
  private val session: ClientProjectSession,
  private val model: ProjectExtrasModel
) : suspend (CoroutineScope) -> Unit {

  // Runs the session setup in a supervisor scope, so that one failing child does not cancel the rest
  override suspend fun invoke(scope: CoroutineScope) {
    if (BackendProjectExtrasSynchronizer.isEnabled())
      supervisorScope(BackendProjectExtrasSynchronizerProjectSessionInitializedClosure1x1(session, model))
  }
}
