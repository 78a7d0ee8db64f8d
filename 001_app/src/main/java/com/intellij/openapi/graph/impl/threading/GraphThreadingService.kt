package com.intellij.openapi.graph.impl.threading

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

/**
 * A project's graph thread, named [GraphThreadActionExecutor.GRAPH_THREAD_NAME]: one thread, the dispatcher that
 * runs coroutines on it and the scope graph actions are launched in.
 */
internal class GraphThreadingService {
  /**
   * A daemon thread does not keep the JVM from exiting.
   */
  private val executor = Executors.newSingleThreadExecutor { runnable ->
    Thread(runnable, GraphThreadActionExecutor.GRAPH_THREAD_NAME).apply { isDaemon = true }
  }

  /**
   * Blocks until the executor's thread runs, so graphThread is the one thread every graph action
   * runs on.
   */
  val graphThread: Thread = executor.submit<Thread> { Thread.currentThread() }.get()

  val graphDispatcher: CoroutineDispatcher = executor.asCoroutineDispatcher()

  /**
   * With a SupervisorJob, one failing child cancels neither the scope nor its other children.
   */
  val graphScope: CoroutineScope = CoroutineScope(SupervisorJob() + graphDispatcher)

  companion object {
    fun getGraphDispatcher(project: Project): CoroutineDispatcher = project.service<GraphThreadingService>().graphDispatcher

    fun getGraphScope(project: Project): CoroutineScope = project.service<GraphThreadingService>().graphScope

    fun getGraphThread(project: Project): Thread = project.service<GraphThreadingService>().graphThread
  }
}
