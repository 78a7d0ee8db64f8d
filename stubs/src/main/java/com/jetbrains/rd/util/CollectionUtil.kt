// Stand-in for the rd library's collection helpers.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Adds [value] to this collection for [lifetime]: it is removed when the lifetime ends. */
fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
  if (!lifetime.onTerminationIfAlive { remove(value) }) return
  add(value)
}

/** Puts [value] under [key] for [lifetime]: it is removed when the lifetime ends. */
fun <K : Any, V : Any> MutableMap<K, V>.put(lifetime: Lifetime, key: K, value: V) {
  if (!lifetime.onTerminationIfAlive { remove(key, value) }) return
  put(key, value)
}
