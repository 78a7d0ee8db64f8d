// Stand-in for the rd library's coroutine helpers of reactive sources.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.ISource
import kotlinx.coroutines.CompletableDeferred

/** Waits for the first value of this source (now, or later) that [predicate] accepts. */
suspend fun <T> ISource<T>.nextValue(predicate: (T) -> Boolean): T {
  val result = CompletableDeferred<T>()
  val lifetime = LifetimeDefinition()
  try {
    advise(lifetime) { if (predicate(it)) result.complete(it) }
    return result.await()
  }
  finally {
    lifetime.terminate()
  }
}
