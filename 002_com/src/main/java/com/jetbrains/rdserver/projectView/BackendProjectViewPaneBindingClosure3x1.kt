package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

// Expands the project view node at the given path and yields its result.
internal class BackendProjectViewPaneBindingClosure3x1(
    private val binding: BackendProjectViewPaneBinding,
    private val path: String
) : suspend (CoroutineScope) -> Int? {

    override suspend fun invoke(scope: CoroutineScope): Int? {
        return binding.expandByPathSuspending(path)
    }
}
