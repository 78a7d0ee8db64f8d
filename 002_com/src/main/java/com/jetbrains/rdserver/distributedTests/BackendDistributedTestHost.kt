package com.jetbrains.rdserver.distributedTests

import com.intellij.openapi.client.ClientAppSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import java.util.concurrent.ConcurrentHashMap

/**
 * The backend end of distributed tests for one client session: protocol events are numbered as they are queued and
 * as they are handled; syncing waits until every event queued so far has been handled.
 */
class BackendDistributedTestHost {
  private val queued = MutableStateFlow(0L)
  private val handled = MutableStateFlow(0L)

  fun eventQueued() {
    queued.value++
  }

  fun eventHandled() {
    handled.value++
  }

  suspend fun syncProtocolEvents() {
    // The target is read once, so events queued after this call are not waited for.
    val target = queued.value
    // Returns at once when everything queued so far is already handled. With nothing queued, the
    // target is 0.
    handled.first { it >= target }
  }

  companion object {
    private val hosts = ConcurrentHashMap<ClientAppSession, BackendDistributedTestHost>()

    fun getInstance(session: ClientAppSession): BackendDistributedTestHost = hosts.computeIfAbsent(session) { BackendDistributedTestHost() }
  }
}
