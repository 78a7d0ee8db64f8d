package com.jetbrains.thinclient.session

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class SolutionsWatcherTest {
  @Test
  fun eachOfferedSolutionIsOpenedWhileTheHostOffersIt(): Unit = runBlocking {
    val sessions = ClientSessions()
    sessions.model.solutions["a"] = "first"
    val lifetime = LifetimeDefinition()
    val watcher = launch { SolutionsWatcher(sessions, lifetime)(this) }
    // Each yield lets the watcher run, so it opens "a" before "b" is added and then picks up "b".
    yield()
    sessions.model.solutions["b"] = "second"
    yield()
    assertEquals(mapOf<Any?, Any?>("a" to "first", "b" to "second"), sessions.openSolutions.toMap())
    sessions.model.solutions.remove("a")
    // There is no yield before this check, so removing "a" must close it without the watcher
    // suspending.
    assertEquals(mapOf<Any?, Any?>("b" to "second"), sessions.openSolutions.toMap())
    watcher.cancelAndJoin()
    lifetime.terminate()
  }
}
