/*
 * Captures a tree-structure-changed event as a suspendable callback that starts the binding's
 * syncing from the captured root.
 */
package com.jetbrains.rdserver.projectView

internal class BackendProjectViewPaneBindingTreeStructureChangedClosure(
   private val binding: BackendProjectViewPaneBinding,
   private val root: Any?
) : suspend () -> Unit {
   override suspend fun invoke() {
      // A null root throws NullPointerException here, so syncing never starts.
      binding.startSyncingSuspending(root!!)
   }
}
