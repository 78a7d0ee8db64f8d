/*
 * Suspend function that, given Unit, empties the cache's map while holding the cache's lock, so
 * clearing never interleaves with other lock holders.
 */
package com.jetbrains.thinclient.util.managedCache

import kotlinx.coroutines.sync.withLock

internal class InMemoryPersistentManagedCacheClosure1x2<TKey : Any, in TValue : Any>(private val cache: InMemoryPersistentManagedCache<TKey, TValue>) : suspend (Unit) -> Unit {

  override suspend operator fun invoke(unit: Unit) {
    cache.lock.withLock {
      cache.map.clear()
    }
  }

}
