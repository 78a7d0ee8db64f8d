// Stand-in for the host's patch-engine synchronization data carried by a coroutine: the last request queued for
// the client before the coroutine started, which the backend waits for before going on.
package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class PatchEngineSynchronizationData(val lastQueuedRequest: Long) : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<PatchEngineSynchronizationData>
}

fun getPatchEngineSynchronizationData(context: CoroutineContext): PatchEngineSynchronizationData? = context[PatchEngineSynchronizationData]
