/*
 * Keeps key-value pairs in memory in an LRUCache, with every read, write and clear done under one
 * coroutine Mutex. Low-memory callbacks put a signal into a one-slot flow, and a coroutine in the
 * given scope debounces these by 100 ms, then empties the map. The memory listener is stopped when
 * the scope's job completes.
 */
package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.job

internal class InMemoryPersistentManagedCache<K : Any, V : Any>(scope: CoroutineScope) : ManagedCache<K, V> {
  internal val map = LRUCache<K, V>()
  internal val lock = Mutex()
  /**
   * One buffer slot with DROP_OLDEST lets tryEmit always succeed without suspending, so a burst of
   * signals leaves only one pending clear.
   */
  private val clearRequests = MutableSharedFlow<Unit>(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  init {
    val memoryWatcher = LowMemoryWatcher.register {
      clearRequests.tryEmit(Unit)
    }
    // Low-memory notifications are debounced before the cache reacts to them
    scope.launch {
      clearRequests.debounce { 100L }.collectLatest {
        lock.withLock {
          map.clear()
        }
      }
    }
    scope.coroutineContext.job.invokeOnCompletion {
      memoryWatcher.stop()
    }
  }

  override suspend fun put(key: K, value: V) {
    lock.withLock {
      map.put(key, value)
    }
  }

  override suspend fun get(key: K): V? {
    return lock.withLock {
      map.get(key)
    }
  }

  override suspend fun remove(key: K) {
    lock.withLock {
      map.remove(key)
    }
  }

  /**
   * The pairs are copied into a list while the lock is held, so the flow replays that snapshot and
   * collecting it takes no lock.
   */
  override suspend fun entries(): Flow<Pair<K, V>> {
    return lock.withLock {
      map.entries.map { (k, v) ->
        k to v
      }
    }.asFlow()
  }
}
