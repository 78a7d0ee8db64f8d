/*
 * Runs graph work on one graph thread per project and guards graph data with a reentrant
 * read-write lock. Read actions may run on any thread, and a thread-local nesting count lets
 * hasReadAccess see when the current thread is inside one. Write actions are asserted to run on
 * the graph thread. Async entry points go through graphExecutor, which runs inline on the graph
 * thread and otherwise launches a coroutine in the project's graph scope. A second thread-local
 * counter lets callers skip the check that the IDE read lock is not held.
 */
package com.intellij.openapi.graph.impl.threading

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.graph.threading.GraphActionExecutor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ThrowableComputable
import com.intellij.util.ThrowableRunnable
import com.intellij.util.concurrency.ThreadingAssertions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import org.jetbrains.annotations.ApiStatus
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

@ApiStatus.Experimental
internal class GraphThreadActionExecutor(private val project: Project) : GraphActionExecutor {

  private val myGraphLock = ReentrantReadWriteLock()
  /**
   * Read-action nesting depth for the current thread, lowered in finally so an exception from the
   * action cannot leave it nonzero.
   */
  private val myReadLockCount = ThreadLocal.withInitial { 0 }
  /**
   * A counter rather than a flag, so nested suppress blocks restore the outer state when they
   * exit.
   */
  private val mySuppressReadLockAssertionCount = ThreadLocal.withInitial { 0 }

  override val graphDispatcher: CoroutineDispatcher get() = GraphThreadingService.getGraphDispatcher(project)

  /**
   * A task submitted from the graph thread runs at once on the caller's stack, while any other
   * thread only schedules it.
   */
  override val graphExecutor: Executor get() = Executor { runnable -> runInGraphThread { runnable.run() } }

  val writeExecutor: Executor get() = Executor { runnable -> runWriteActionAsync(runnable) }

  override fun assertGraphThread() {
    if (!isGraphThread()) {
      LOG.error("Method should be accessed only from Graph thread.")
    }
  }

  override fun assertReadAccess() {
    if (!hasReadAccess()) {
      LOG.error("Method should be accessed only under Graph read lock.")
    }
  }

  override fun assertWriteAccess() {
    assertGraphThread()
    // This check is separate from the thread check above, so both errors can be logged on one
    // call.
    if (!myGraphLock.isWriteLockedByCurrentThread) {
      LOG.error("Method should be accessed only under Graph write lock.")
    }
  }

  override fun suppressRunnableReadLockAssertion(runnable: ThrowableRunnable<Throwable>) {
    suppressReadLockAssertion { runnable.run() }
  }

  override fun <T> suppressComputableReadLockAssertion(computable: ThrowableComputable<T, Throwable>): T {
    return suppressReadLockAssertion { computable.compute() }
  }

  override fun runReadAction(runnable: ThrowableRunnable<Throwable>) {
    runUnderReadLock { runnable.run() }
  }

  override fun tryRunReadAction(runnable: ThrowableRunnable<Throwable>) {
    tryRunUnderReadLock { runnable.run() }
  }

  override fun runWriteAction(runnable: ThrowableRunnable<Throwable>) {
    runUnderWriteLock { runnable.run() }
  }

  override fun <T> computeReadAction(computable: ThrowableComputable<T, Throwable>): T {
    return runUnderReadLock { computable.compute() }
  }

  override fun <T> tryComputeReadAction(defaultResult: T?, computable: ThrowableComputable<T, Throwable>): T? {
    return tryRunUnderReadLock(defaultResult) { computable.compute() }
  }

  override fun <T> computeWriteAction(computable: ThrowableComputable<T, Throwable>): T {
    return runUnderWriteLock { computable.compute() }
  }

  override fun runGraphActionAsync(runnable: Runnable): CompletableFuture<Void> {
    // The future completes when the runnable returns on the graph thread, and completes
    // exceptionally if it throws.
    return CompletableFuture.runAsync({ runnable.run() }, graphExecutor)
  }

  fun runWriteActionAsync(runnable: Runnable): CompletableFuture<Void> {
    return runGraphActionAsync({
                                 // The write lock is taken inside the graph task, which satisfies
                                 // the graph-thread assertion in runUnderWriteLock.
                                 runUnderWriteLock { runnable.run() }
                               })
  }

  private fun runInGraphThread(func: () -> Unit) {
    if (isGraphThread()) {
      func()
    }
    else {
      GraphThreadingService.getGraphScope(project).launch(graphDispatcher) {
        func()
      }
    }
  }

  private fun <T> runUnderReadLock(func: () -> T): T {
    // Unless suppressed, the IDE read lock must not be held here
    if (!isSuppressingReadLockAssertion()) {
      // The tryRunUnderReadLock variant does not make this check.
      ThreadingAssertions.assertNoReadAccess()
    }
    myGraphLock.readLock().withLock {
      myReadLockCount.set(myReadLockCount.get() + 1)
      try {
        return func()
      }
      finally {
        myReadLockCount.set(myReadLockCount.get() - 1)
      }
    }
  }

  private fun <T> tryRunUnderReadLock(defaultResult: T? = null, func: () -> T): T? {
    // Does not block: if another thread holds the write lock, func is skipped and defaultResult,
    // null by default, is returned.
    return if (myGraphLock.readLock().tryLock()) {
      myReadLockCount.set(myReadLockCount.get() + 1)
      try {
        func()
      }
      finally {
        myReadLockCount.set(myReadLockCount.get() - 1)
        myGraphLock.readLock().unlock()
      }
    }
    else {
      defaultResult
    }
  }

  private fun <T> runUnderWriteLock(func: () -> T): T {
    // Unless suppressed, the IDE read lock must not be held here
    if (!isSuppressingReadLockAssertion()) {
      ThreadingAssertions.assertNoReadAccess()
    }
    assertGraphThread()
    val lock = myGraphLock.readLock()
    // ReentrantReadWriteLock cannot upgrade a read lock to a write lock, so taking the write lock
    // while holding reads would deadlock. The thread's own reads are released first. If the thread
    // already holds the write lock, reentry succeeds anyway, so nothing is released. Example: with
    // two read holds and no write hold, both are released, the write lock is taken, then both are
    // taken back.
    val readHoldCount = if (myGraphLock.writeHoldCount == 0) myGraphLock.readHoldCount else 0
    repeat(readHoldCount) {
      lock.unlock()
    }
    myGraphLock.writeLock().withLock {
      return try {
        func()
      }
      finally {
        repeat(readHoldCount) {
          // A writer may take read locks, so this succeeds while the write lock is still held, and
          // the thread leaves with the read count it came in with.
          lock.lock()
        }
      }
    }
  }

  private fun <T> suppressReadLockAssertion(func: () -> T): T {
    mySuppressReadLockAssertionCount.set(mySuppressReadLockAssertionCount.get() + 1)
    try {
      return func()
    }
    finally {
      mySuppressReadLockAssertionCount.set(mySuppressReadLockAssertionCount.get() - 1)
    }
  }

  private fun isGraphThread(): Boolean {
    return Thread.currentThread() === GraphThreadingService.getGraphThread(project)
  }

  /**
   * The graph thread counts as having read access even when it holds no lock.
   */
  private fun hasReadAccess(): Boolean =
    myReadLockCount.get() != 0 || isGraphThread()


  private fun isSuppressingReadLockAssertion(): Boolean =
    mySuppressReadLockAssertionCount.get() != 0

  companion object {

    private val LOG = logger<GraphThreadActionExecutor>()

    const val GRAPH_THREAD_NAME: String = "DiagramScheduler"
  }
}
