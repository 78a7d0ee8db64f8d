package com.jetbrains.rdserver.internal

import com.intellij.openapi.application.ApplicationListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Notes who takes the write lock (the action's class), each holder once and all in order, for the client to show. */
class BackendWriteLocksMonitorClosure1x1(private val monitor: BackendWriteLocksMonitor) : ApplicationListener {
  val uniqueHoldersMap: MutableMap<String, String> = ConcurrentHashMap()
  val holdersSequence: MutableList<String> = CopyOnWriteArrayList()

  override fun writeActionStarted(action: Any) {
    val holder = action.javaClass.name
    uniqueHoldersMap.putIfAbsent(holder, holder)
    holdersSequence.add(holder)
  }

  companion object {
    // Flags read by the monitor; start at their defaults
    private var enabled: Boolean = false
    private var forced: Boolean = false

    fun isEnabled(): Boolean = enabled

    fun isForced(): Boolean = forced
  }
}
