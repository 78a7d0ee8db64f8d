package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.ConsoleInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The debug consoles shown on a client, by the ids the client knows them by; a console goes when its scope ends. */
class BackendConsoleInfoHost {
  private val nextId = AtomicInteger()
  val consoles: MutableMap<Int, ConsoleInfo> = ConcurrentHashMap()

  fun bindConsoleView(scope: CoroutineScope, consoleInfo: ConsoleInfo): Int {
    // Ids start at 1 and are never reused within one host.
    val id = nextId.incrementAndGet()
    consoles[id] = consoleInfo
    // If the job has already completed, the handler runs at once. A scope with no Job makes this
    // throw IllegalStateException.
    scope.coroutineContext.job.invokeOnCompletion { consoles.remove(id) }
    return id
  }

  companion object {
    private val hosts = ConcurrentHashMap<ClientProjectSession, BackendConsoleInfoHost>()

    fun getInstance(session: ClientProjectSession): BackendConsoleInfoHost = hosts.computeIfAbsent(session) { BackendConsoleInfoHost() }
  }
}
