// Stand-in for the host's patch-engine synchronization data carried by a coroutine: the last request queued for
// the client before the coroutine started, which the backend waits for before going on. The frontend sends it
// with its RPC calls, serialized.
package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlinx.serialization.Serializable
import kotlin.coroutines.CoroutineContext

@Serializable
class PatchEngineSynchronizationData(val lastQueuedRequest: Long) : CoroutineContext.Element {
  override val key: CoroutineContext.Key<*> get() = Key

  companion object Key : CoroutineContext.Key<PatchEngineSynchronizationData>
}

fun getPatchEngineSynchronizationData(context: CoroutineContext): PatchEngineSynchronizationData? = context[PatchEngineSynchronizationData]
