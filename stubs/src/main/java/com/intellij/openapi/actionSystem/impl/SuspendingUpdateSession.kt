// Stand-in for the host's action update session used from coroutines: gives a group's children.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction

class SuspendingUpdateSession {
  suspend fun childrenSuspend(group: ActionGroup): List<AnAction> = group.getChildren(null).toList()
}
