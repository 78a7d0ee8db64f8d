package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

/** A client's backend settings pages: it owns their lifetimes and the caches of the components shown last. */
class ThinClientRemoteSettingsManager(private val session: ClientAppSession) : Disposable {
  /**
   * Keyed by project, or by this manager for application pages, because a ConcurrentHashMap key
   * cannot be null.
   */
  private val caches = ConcurrentHashMap<Any, FixedSizeFifoDeque>()

  /** The cache of the page components of [project] (of the application, for null). */
  fun getDirectTransferComponentsCache(project: Project?): FixedSizeFifoDeque =
    caches.computeIfAbsent(project ?: this) { FixedSizeFifoDeque(CACHE_SIZE) }

  override fun dispose() {
    // Drops the caches without running any eviction callback.
    caches.clear()
  }

  /**
   * The components of the pages shown last, newest first, at most [capacity]: a component pushed out has its
   * callback run, which disposes it if its page allows.
   */
  class FixedSizeFifoDeque(private val capacity: Int) {
    /**
     * Newest entry first. A component appears at most once, compared by identity.
     */
    private val entries = ArrayDeque<Pair<JComponent, () -> Unit>>()

    @Synchronized
    fun putAsFirst(component: JComponent, onRemoved: () -> Unit) {
      // Removing first moves a component that is already present to the front instead of holding
      // it twice; its callback is replaced.
      entries.removeAll { it.first === component }
      entries.addFirst(component to onRemoved)
      // With CACHE_SIZE 3, putting a fourth component evicts the oldest one and runs its callback.
      val evicted = if (entries.size > capacity) entries.removeLast() else null
      // Runs while holding the lock, so the callback must not wait on another thread that needs
      // this cache.
      evicted?.second?.invoke()
    }

    @Synchronized
    fun remove(component: JComponent) {
      // Drops the entry without running its callback.
      entries.removeAll { it.first === component }
    }

    @Synchronized
    fun contains(component: JComponent): Boolean = entries.any { it.first === component }
  }

  companion object {
    // How many page components are kept (the code gives no number).
    private const val CACHE_SIZE = 3

    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager =
      session.getService(ThinClientRemoteSettingsManager::class.java)
  }
}
