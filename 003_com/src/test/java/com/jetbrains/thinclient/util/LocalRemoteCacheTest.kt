package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.DataInput
import java.io.DataOutput
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class LocalRemoteCacheTest {
  private class Cache<K : Any, V : Any> : ManagedCache<K, V> {
    val map = ConcurrentHashMap<K, V>()
    override suspend fun put(key: K, value: V) { map[key] = value }
    override suspend fun get(key: K): V? = map[key]
    override suspend fun remove(key: K) { map.remove(key) }
    override suspend fun entries(): Flow<Pair<K, V>> = map.entries.map { it.key to it.value }.asFlow()
  }

  /** The remote tier keeps byte arrays; keys are compared by content, as the backend's cache does. */
  private class RemoteTier : ManagedCache<ByteArray, ByteArray> {
    /**
     * Keyed by String because ByteArray keys would compare by identity, not by content.
     */
    val map = ConcurrentHashMap<String, ByteArray>()
    /**
     * ISO-8859-1 maps each byte to one char and back, so the key bytes survive the round trip and
     * equal contents give the same map key.
     */
    override suspend fun put(key: ByteArray, value: ByteArray) { map[String(key, Charsets.ISO_8859_1)] = value }
    override suspend fun get(key: ByteArray): ByteArray? = map[String(key, Charsets.ISO_8859_1)]
    override suspend fun remove(key: ByteArray) { map.remove(String(key, Charsets.ISO_8859_1)) }
    override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> = map.entries.map { it.key.toByteArray(Charsets.ISO_8859_1) to it.value }.asFlow()
  }

  private object Strings : DataExternalizer<String> {
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(`in`: DataInput): String = `in`.readUTF()
  }

  private object Ints : DataExternalizer<Int> {
    override fun save(out: DataOutput, value: Int) = out.writeInt(value)
    override fun read(`in`: DataInput): Int = `in`.readInt()
  }

  @Test
  fun writesBothTiersAndAnotherClientFillsItsLocalTierFromTheRemoteOne() = runBlocking {
    val remote = RemoteTier()
    val first = LocalRemoteCache(Cache(), remote, Strings, Ints, this)
    first.put("a", 1)
    first.put("b", 2)
    first.remove("b")
    assertEquals(listOf("a" to 1), first.entries().toList())
    // Removing "b" also removed it from the remote tier, leaving only "a".
    assertEquals(1, remote.map.size)

    val secondLocal = Cache<String, Int>()
    val second = LocalRemoteCache(secondLocal, remote, Strings, Ints, this)
    // The second client's local tier starts empty, so "a" has to come from the remote tier the
    // first client wrote.
    assertEquals(1, second.get("a"))
    assertNull(second.get("b"))
  }

  @Test
  fun localValueWinsOverTheRemoteOne() = runBlocking {
    val remote = RemoteTier()
    LocalRemoteCache(Cache(), remote, Strings, Ints, this).put("k", 9)
    val local = Cache<String, Int>()
    // The local tier holds 7 and the remote tier holds 9 for the same key; the read must give 7.
    local.map["k"] = 7
    val cache = LocalRemoteCache(local, remote, Strings, Ints, this)
    assertEquals(7, cache.get("k"))
  }
}
