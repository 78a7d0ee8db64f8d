package com.jetbrains.rdserver

import kotlinx.coroutines.flow.collectLatest

internal class BackendFileStructureHostClosure2x1(private val host: BackendFileStructureHost) : suspend (Boolean) -> Unit {
    override suspend fun invoke(shown: Boolean) {
        host.toolWindowStateChanged(shown)
        if (!shown) return

        // Restart collection of the selected editor whenever it changes
        host.selectedEditorFlow.collectLatest(BackendFileStructureHost211(host)::invoke)
    }
}
