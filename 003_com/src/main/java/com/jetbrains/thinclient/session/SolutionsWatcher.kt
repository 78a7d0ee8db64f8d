/*
 * Subscribes to the session model's solutions map and starts one coroutine per entry, each running
 * an EntryHandler with that entry's own lifetime under one shared supervisor scope.
 */
package com.jetbrains.thinclient.session

import com.intellij.platform.util.coroutines.childScope
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

/**
 * Watches the solutions map and launches a handler for every entry
 * that appears, then suspends until cancelled.
 */
internal class SolutionsWatcher(
    private val ae: ClientSessions,
    private val lifetime: Lifetime,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A supervisor scope keeps one failing entry handler from cancelling the other handlers.
        val childScope = scope.childScope(supervisor = true)

        ae.model.solutions.view(lifetime) { lt, kv ->
            launchForEntry(childScope, ae, lt, kv)
        }

        // Keeps invoke suspended until its caller's scope is cancelled.
        awaitCancellation()
    }

    private fun launchForEntry(
        scope: CoroutineScope,
        ae: ClientSessions,
        lifetime: Lifetime,
        entry: Map.Entry<Any?, Any?>,
    ) {
        // UNDISPATCHED starts the handler at once inside the view callback and runs it up to its
        // first suspension.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            EntryHandler(lifetime, ae, entry).invoke()
        }
    }
}
