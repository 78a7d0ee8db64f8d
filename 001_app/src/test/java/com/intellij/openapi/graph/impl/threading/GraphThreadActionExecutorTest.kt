package com.intellij.openapi.graph.impl.threading

import com.intellij.openapi.graph.threading.GraphActionExecutor
import com.intellij.openapi.project.ProjectImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Files
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class GraphThreadActionExecutorTest {
  private val project = ProjectImpl(Files.createTempDirectory("graph"))
  /**
   * The project service resolves to the graph-thread executor, as the first assert checks.
   */
  private val executor = project.getService(GraphActionExecutor::class.java)

  @Test
  fun `the project's graph executor computes read actions and runs write actions on the graph thread`() {
    assertEquals(GraphThreadActionExecutor::class.java, executor.javaClass)
    assertEquals(42, executor.computeReadAction { 42 })
    val thread = CompletableFuture<Thread>()
    // The write action runs from an action on the graph thread. The test waits at most 5 seconds.
    executor.runGraphActionAsync { thread.complete(executor.computeWriteAction { Thread.currentThread() }) }.get(5, TimeUnit.SECONDS)
    assertSame(GraphThreadingService.getGraphThread(project), thread.get())
    assertTrue(thread.get().name.startsWith(GraphThreadActionExecutor.GRAPH_THREAD_NAME))
  }

  @Test
  fun `while a write action runs, a try-read elsewhere gives the default at once a nested read-write does not deadlock, on the graph thread actions run at once`() {
    val writing = CountDownLatch(1)
    val release = CountDownLatch(1)
    // The write action holds until release, so the try-read below runs while it is active.
    val write = (executor as GraphThreadActionExecutor).runWriteActionAsync {
      writing.countDown()
      release.await(5, TimeUnit.SECONDS)
    }
    writing.await(5, TimeUnit.SECONDS)
    // The try-read returns the default at once instead of waiting for the write action.
    assertEquals("default", executor.tryComputeReadAction("default") { "read" })
    release.countDown()
    write.get(5, TimeUnit.SECONDS)
    // Once the write action has ended, the try-read computes its value.
    assertEquals("read", executor.tryComputeReadAction("default") { "read" })

    val nested = CompletableFuture<Int>()
    val inline = CompletableFuture<Boolean>()
    executor.runGraphActionAsync {
      // A write nested in a read on the graph thread does not deadlock: 1 + 1 = 2.
      nested.complete(executor.computeReadAction { executor.computeWriteAction { 1 } + executor.computeReadAction { 1 } })
      // on the graph thread an action runs at once
      inline.complete(executor.runGraphActionAsync {}.isDone)
    }
    assertEquals(2, nested.get(5, TimeUnit.SECONDS))
    assertTrue(inline.get(5, TimeUnit.SECONDS))
  }

  @Test
  fun `a write action that fails inside a read action passes its error on and gives the read hold back`() {
    val result = CompletableFuture<String>()
    executor.runGraphActionAsync {
      // without the read hold given back, leaving the read action would fail to unlock
      result.complete(executor.computeReadAction {
        // runCatching keeps the thrown error so the read action can go on and report it.
        val error = runCatching { executor.computeWriteAction<Unit> { throw IllegalStateException("failed") } }.exceptionOrNull()
        "after ${error?.message}"
      })
    }.get(5, TimeUnit.SECONDS)
    assertEquals("after failed", result.get())
  }
}
