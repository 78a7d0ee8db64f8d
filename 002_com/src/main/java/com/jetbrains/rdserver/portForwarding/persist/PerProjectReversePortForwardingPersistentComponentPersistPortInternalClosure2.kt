/*
 * Wraps one captured reverse-forwarded port as a suspend callback that, when run, saves that port
 * through the shared persistent manager.
 */
package com.jetbrains.rdserver.portForwarding.persist

import kotlinx.coroutines.CoroutineScope

internal class PerProjectReversePortForwardingPersistentComponentPersistPortInternalClosure2(
    private val portInfo: ReverseForwardedPortInfo
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PortForwardingPersistentManager.getInstance().saveReversePort(portInfo)
    }
}
