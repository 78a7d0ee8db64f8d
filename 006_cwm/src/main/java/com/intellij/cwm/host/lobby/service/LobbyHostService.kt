package com.intellij.cwm.host.lobby.service

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.net.URI
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

/**
 * Per project: the lobby this host is reachable through. A lobby set by host and port (from the start-up properties)
 * gives the session's address there; without one there is no lobby to ask and the request fails.
 */
class LobbyHostService {
  /**
   * Volatile so a lobby set at start-up is seen by requests on other threads.
   */
  @Volatile
  private var lobby: Pair<String, Int>? = null

  fun setLobbyPropertiesData(host: String, port: Int) {
    lobby = host to port
  }

  fun requestLobbyUri(): CompletionStage<URI> {
    // Without a lobby the stage fails rather than throwing, so callers see an async error.
    val (host, port) = lobby ?: return CompletableFuture.failedFuture(IllegalStateException("No lobby is set"))
    return CompletableFuture.completedFuture(URI("http", null, host, port, "/", null, null))
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): LobbyHostService = project.service()
  }
}
