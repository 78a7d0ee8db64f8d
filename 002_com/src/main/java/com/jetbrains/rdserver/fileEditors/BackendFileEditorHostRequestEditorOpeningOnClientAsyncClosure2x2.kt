/*
 * Suspendable function object that requests opening and focusing an editor composite by writing
 * the given request into the composite model's openWithFocus property.
 */
package com.jetbrains.rdserver.fileEditors

import com.jetbrains.rd.ide.model.FileEditorCompositeModel
import com.jetbrains.rd.ide.model.OpenWithFocusRequest
import kotlinx.coroutines.CoroutineScope

internal class BackendFileEditorHostRequestEditorOpeningOnClientAsyncClosure2x2(
    private val model: FileEditorCompositeModel,
    private val openRequest: OpenWithFocusRequest,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.openWithFocus.set(openRequest)
    }
}
