/*
 * Access-ordered LinkedHashMap that drops its least recently used entry once its size exceeds a
 * limit read from the Registry at construction.
 */
package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.registry.Registry

internal class LRUCache<K, V>
  : LinkedHashMap<K, V>(10, 0.8f, true) {

  private val MAX_IN_MEMORY_CACHE_SIZE = Registry.intValue(maxSizeRegistryKey)

  override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean {

    // Runs after each insertion, so the map never grows past the limit.
    return size > MAX_IN_MEMORY_CACHE_SIZE
  }

  companion object {
    private val maxSizeRegistryKey: String
    init {
      maxSizeRegistryKey = ""
    }
  }
}
