/*
 * Runs one structure update for a fixed view data and editor; the refresh value passed in is
 * ignored.
 */
package com.jetbrains.rdserver

internal class BackendFileStructureHost2111(
    private val host: BackendFileStructureHost,
    private val viewData: StructureViewData,
    private val selectedEditor: SelectedEditor
) {
    suspend operator fun invoke(it: Unit) {
        host.updateStructureOnPsiChanged(viewData, selectedEditor)
    }
}
