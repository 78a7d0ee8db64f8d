// Stand-in for the host's patch session: changes gathered for a client; the patch is built from them and sent.
package com.jetbrains.rd.ide.requests

import com.jetbrains.rd.ide.model.RdPatch
import kotlinx.coroutines.CompletableDeferred

class PatchSession(val name: String) {
  val scope: ChangeScope = ChangeScope()
  val changeScope: MutableList<Any> get() = scope.changes
  private val completed = CompletableDeferred<Unit>()

  fun buildPatchAndClear(): RdPatch = RdPatch(changeScope.toList()).also {
    changeScope.clear()
    completed.complete(Unit)
  }

  suspend fun awaitCompleted() {
    completed.await()
  }
}
