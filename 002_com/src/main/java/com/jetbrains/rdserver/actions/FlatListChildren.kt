/*
 * Fetches the children of each action group in a composite wrapper group concurrently and merges
 * them into one flat list.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

private class FlatListChildren(private val owner: CompositeIdWrapperGroup, private val session: SuspendingUpdateSession) {
  /**
   * Non-group actions are skipped, results keep the owner's group order, an owner with no groups
   * yields an empty list, and one failing fetch fails the whole call through awaitAll.
   */
  suspend operator fun CoroutineScope.invoke(): List<AnAction> =
    owner.actions.filterIsInstance<ActionGroup>()
      .map { async { FlatListAsyncChildren(session, it).invoke() } }.awaitAll().flatten()
}
