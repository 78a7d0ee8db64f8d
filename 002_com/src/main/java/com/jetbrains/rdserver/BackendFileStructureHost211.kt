/*
 * Builds structure data for the selected editor once, then reruns the structure update on each
 * refresh signal; with no editor, an empty model is sent to the frontend.
 */
package com.jetbrains.rdserver

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.collectLatest

internal class BackendFileStructureHost211(private val host: BackendFileStructureHost) {
    suspend operator fun invoke(selectedEditor: SelectedEditor?) {
        try {
            if (selectedEditor != null) {
                val viewData = host.buildStructureViewData(selectedEditor)
                // collectLatest cancels an update that is still running when a newer refresh value
                // arrives.
                host.refreshFlow.collectLatest { BackendFileStructureHost2111(host, viewData, selectedEditor).invoke(it) }
            } else {
                host.sendStructureModelToFrontend(host.emptyStructureModel())
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being logged as an error
            // below.
            throw e
        } catch (e: Throwable) {
            BackendFileStructureHost.LOG.error(e)
        }
    }
}
