// Stand-in for the host's remote (backend-side) managed-cache API; the backend is not there, so the caches are
// held in this process.
package com.intellij.platform.managed.cache

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

class RemoteManagedCacheApi {
  private val caches = ConcurrentHashMap<CacheId, ConcurrentHashMap<List<Byte>, Pair<ByteArray, ByteArray>>>()

  suspend fun createCacheAndProvideEntries(cacheId: CacheId, params: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>> =
    caches.getOrPut(cacheId) { ConcurrentHashMap() }.values.toList().asFlow()

  suspend fun put(cacheId: CacheId, key: ByteArray, value: ByteArray?) {
    val cache = caches.getOrPut(cacheId) { ConcurrentHashMap() }
    if (value == null) cache.remove(key.toList()) else cache[key.toList()] = key to value
  }

  suspend fun get(cacheId: CacheId, key: ByteArray): ByteArray? = caches[cacheId]?.get(key.toList())?.second

  companion object {
    private val instance = RemoteManagedCacheApi()

    fun getInstance(): RemoteManagedCacheApi = instance
  }
}
