/*
 * Captures a binding and a navigation request as a suspendable function object, so that invoking
 * it forwards the request to the binding.
 */
package com.jetbrains.rdserver.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import kotlinx.coroutines.CoroutineScope

// Performs the given project view navigation request.
internal class BackendProjectViewPaneBindingClosure5x1(
    private val binding: BackendProjectViewPaneBinding,
    private val navigationRequest: RdProjectViewNavigation
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument goes unused; it is there only to match the function type.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        binding.navigateSuspending(navigationRequest)
    }
}
