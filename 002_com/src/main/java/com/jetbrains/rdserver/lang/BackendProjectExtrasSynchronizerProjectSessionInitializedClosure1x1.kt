package com.jetbrains.rdserver.lang

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.ProjectExtrasModel
import kotlinx.coroutines.CoroutineScope

/** Sends the ids of the backend's plug-ins to the client of a new project session. */
internal class BackendProjectExtrasSynchronizerProjectSessionInitializedClosure1x1(
  private val session: ClientProjectSession,
  private val model: ProjectExtrasModel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Sets the whole list at once; the session and the scope go unused.
    model.pluginIds.set(PluginManagerCore.getPlugins().map { it.pluginId.idString })
  }
}
