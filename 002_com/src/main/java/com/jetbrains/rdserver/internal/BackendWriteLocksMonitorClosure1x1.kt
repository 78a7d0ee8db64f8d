package com.jetbrains.rdserver.internal

import com.intellij.openapi.application.ApplicationListener
import com.intellij.util.ui.update.MergingUpdateQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Notes who takes the write lock (the action's class), each holder once and all in order, and queues the report to
 * the client: the write actions of one merging span reach the client together.
 */
class BackendWriteLocksMonitorClosure1x1(private val monitor: BackendWriteLocksMonitor) : ApplicationListener {
  /**
   * Used as a set of class names: key and value are always the same.
   */
  val uniqueHoldersMap: MutableMap<String, String> = ConcurrentHashMap()
  val holdersSequence: MutableList<String> = CopyOnWriteArrayList()
  /**
   * Requests within 300 ms merge into one report; the queue is active from creation.
   */
  private val reports = MergingUpdateQueue(BackendWriteLocksMonitor::class.java.simpleName, 300, true, null)

  override fun writeActionStarted(action: Any) {
    val holder = action.javaClass.name
    uniqueHoldersMap.putIfAbsent(holder, holder)
    // Unlike the map, this records every start, repeats included, in order.
    holdersSequence.add(holder)
    reports.queue(BackendWriteLocksMonitorWriteActionStartedClosure1x1x1(monitor, this))
  }

  companion object {
    // Flags read by the monitor; start at their defaults (the host turns the monitor on)
    @JvmStatic
    var enabled: Boolean = false
    /**
     * No setter and no assignment, so isForced() always returns false.
     */
    private var forced: Boolean = false

    fun isEnabled(): Boolean = enabled

    fun isForced(): Boolean = forced
  }
}
