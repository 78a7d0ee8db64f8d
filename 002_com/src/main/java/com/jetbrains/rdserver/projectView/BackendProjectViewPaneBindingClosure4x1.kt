package com.jetbrains.rdserver.projectView

import com.jetbrains.rd.ide.model.RdFileId
import kotlinx.coroutines.CoroutineScope

// Expands the project view node for the given file id and yields its result.
internal class BackendProjectViewPaneBindingClosure4x1(
    private val binding: BackendProjectViewPaneBinding,
    private val path: RdFileId
) : suspend (CoroutineScope) -> Int? {

    override suspend fun invoke(scope: CoroutineScope): Int? {
        return binding.expandByIdSuspending(path)
    }
}
