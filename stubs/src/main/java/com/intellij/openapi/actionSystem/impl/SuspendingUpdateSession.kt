// Stand-in for the host's action update session used from coroutines: gives a group's children, and keeps what it
// computed (an action's presentation, a group's children) by action and kind, for later visits.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import java.util.concurrent.ConcurrentHashMap

class SuspendingUpdateSession {
  private val caches = ConcurrentHashMap<Pair<AnAction, String>, Any>()

  suspend fun childrenSuspend(group: ActionGroup): List<AnAction> =
    group.getChildren(null).toList().also { caches[group to "children"] = it }

  fun cache(action: AnAction, key: String, value: Any) {
    caches[action to key] = value
  }

  fun visitCaches(visitor: (AnAction, String, Any) -> Unit) {
    for ((key, value) in caches) visitor(key.first, key.second, value)
  }
}
