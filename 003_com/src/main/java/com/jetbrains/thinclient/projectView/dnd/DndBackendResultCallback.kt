/*
 * Bridges an rd task callback into a suspended coroutine, resuming the waiting continuation with
 * either the task's result or its failure.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import com.jetbrains.rd.framework.RdTaskResult
import kotlinx.coroutines.CancellableContinuation

internal class DndBackendResultCallback(
    private val continuation: CancellableContinuation<in AbstractRdProjectViewDndResult>,
) : (RdTaskResult<out AbstractRdProjectViewDndResult>) -> Unit {
    override fun invoke(result: RdTaskResult<out AbstractRdProjectViewDndResult>) {
        // runCatching turns any exception from unwrap into a failure, so the exception is thrown
        // in the suspended coroutine instead of in this callback.
        continuation.resumeWith(runCatching { result.unwrap() })
    }
}
