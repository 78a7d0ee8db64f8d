// Stand-in for the rd library's collection helpers.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Adds [value] to this collection for [lifetime]: it is removed when the lifetime ends. */
fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
  if (!lifetime.onTerminationIfAlive { remove(value) }) return
  add(value)
}
