/*
 * Suspends until the current client session's request executor has handled the request named in
 * the coroutine's patch engine synchronization data, with a timeout.
 */
package com.jetbrains.rdserver.requests

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.jetbrains.rd.platform.codeWithMe.patchEngine.getPatchEngineSynchronizationData
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

// Waits until the last queued patch engine request has been processed, if synchronization data is present.
suspend fun awaitPatchEngine(timeout: Duration = 30.seconds) {
    // No synchronization data in the context means there is nothing to wait for, so the function
    // returns at once.
    val synchronizationData = getPatchEngineSynchronizationData(coroutineContext) ?: return

    val application = ApplicationManager.getApplication()
    val session = ClientSessionsUtil.getCurrentSession(application)
    val requestExecutor = BackendAsyncRequestExecutor.getInstance(session)
    // If the timeout runs out, withTimeout throws TimeoutCancellationException to the caller.
    withTimeout(timeout) {
        requestExecutor.awaitRequest(
            synchronizationData.lastQueuedRequest
        )
    }
}
