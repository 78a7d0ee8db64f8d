package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

// Expands the project view node with the given numeric id.
internal class BackendProjectViewPaneBindingClosure2x1(
    private val binding: BackendProjectViewPaneBinding,
    private val id: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        binding.expandByIdSuspending(id)
    }
}
