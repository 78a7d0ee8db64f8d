/*
 * Combines a typed local cache with a byte-array remote cache behind the same ManagedCache
 * interface. Writes and removals go to both caches, with keys and values turned into bytes by the
 * given externalizers for the remote side. Reads try the local cache first and fall back to
 * decoding the remote bytes. A coroutine launched at construction copies remote entries into the
 * local cache, and a companion flag holds an active state shared by all instances.
 */
package com.jetbrains.thinclient.util

import com.intellij.ide.N.H
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class LocalRemoteCache<K, V>(private val localCache: ManagedCache<K, V>,
                                      private val remoteCache: ManagedCache<ByteArray, ByteArray>,
                                      private val keySerializer: DataExternalizer<K>,
                                      private val valueSerializer: DataExternalizer<V>,
                                      coroutineScope: CoroutineScope) : ManagedCache<K, V> {
  init {
    // Fill the local cache from the remote one in the background
    coroutineScope.launch {
      remoteCache.entries().collect { remote ->
        val key = this@LocalRemoteCache.keyFromBytes(remote.first)
        if (localCache.get(key) == null) {
          localCache.put(key, this@LocalRemoteCache.valueFromBytes(remote.second))
        }
      }
    }
    if (H.A() == null) {
      setActive(!isInactive)
    }
  }

  /**
   * Lists only the local cache, so remote entries the background fill has not yet copied are
   * absent from the flow.
   */
  override suspend fun entries(): Flow<Pair<K, V>> {
    return localCache.entries()
  }

  override suspend fun put(key: K, value: V) {
    localCache.put(key, value)
    // The local write happens first, so if the remote put throws, the local cache already holds
    // the new value.
    remoteCache.put(this.toBytes(key), this.valueToBytes(value))
  }

  override suspend fun get(key: K): V? {
    val result = localCache.get(key)
    if (result == null) {
      // A remote hit is decoded and returned but not written back locally, so each later miss on
      // that key decodes the remote bytes again.
      val bytes = remoteCache.get(this.toBytes(key))
      if (bytes == null) return null
      return this.valueFromBytes(bytes)
    }
    return result
  }

  override suspend fun remove(key: K) {
    localCache.remove(key)
    remoteCache.remove(this.toBytes(key))
  }

  private fun toBytes(data: K): ByteArray {
    return this.getBytes(data, keySerializer)
  }

  private fun keyFromBytes(bytes: ByteArray): K {
    val stream = DataInputStream(ByteArrayInputStream(bytes))
    return keySerializer.read(stream)
  }

  private fun valueFromBytes(bytes: ByteArray): V {
    val stream = DataInputStream(ByteArrayInputStream(bytes))
    return valueSerializer.read(stream)
  }

  private fun valueToBytes(value: V): ByteArray {
    return this.getBytes(value, valueSerializer)
  }

  /**
   * Each call writes through a fresh in-memory stream, so the returned bytes are exactly what the
   * externalizer's save wrote for this one value.
   */
  private fun <T> getBytes(data: T, serializer: DataExternalizer<T>): ByteArray {
    val outputStream = ByteArrayOutputStream()
    val target = DataOutputStream(outputStream)
    serializer.save(target, data)
    return outputStream.toByteArray()
  }

  companion object {
    private var active = false

    fun setActive(active: Boolean) {
      Companion.active = active
    }

    fun isActive(): Boolean {
      return active
    }

    val isInactive: Boolean
      get() {
        return !active
      }
  }
}
