/*
 * Lets distributed tests sync protocol events by delegating to the test host of every remote
 * client session in the application.
 */
package com.jetbrains.rdserver.distributedTests

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.remoteDev.tests.DistributedTestBridge
import com.intellij.util.application
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class BackendDistributedTestBridge : DistributedTestBridge {
    override suspend fun syncProtocolEvents() {
        // Sessions of other client kinds are not visited, so only remote clients get synced.
        ClientSessionsUtil.forEachSessionSuspending(application, ClientKind.REMOTE) { session ->
            BackendDistributedTestHost.getInstance(session).syncProtocolEvents()
        }
    }
}
