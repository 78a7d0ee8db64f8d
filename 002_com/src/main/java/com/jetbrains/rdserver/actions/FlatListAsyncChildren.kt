/*
 * Binds one update session to one action group so that the group's children can be fetched later
 * by a single suspending call.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession

internal class FlatListAsyncChildren(private val session: SuspendingUpdateSession, private val group: ActionGroup) {
  suspend operator fun invoke(): List<AnAction> {
    return session.childrenSuspend(group)
  }
}
