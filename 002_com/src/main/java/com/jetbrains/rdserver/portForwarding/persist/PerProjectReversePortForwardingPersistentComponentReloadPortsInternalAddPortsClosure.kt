/*
 * Suspend callback that saves whichever reverse-forwarded port it receives as its argument through
 * the shared persistent manager.
 */
package com.jetbrains.rdserver.portForwarding.persist

internal class PerProjectReversePortForwardingPersistentComponentReloadPortsInternalAddPortsClosure :
    suspend (ReverseForwardedPortInfo) -> Unit {
    override suspend fun invoke(info: ReverseForwardedPortInfo) {
        PortForwardingPersistentManager.getInstance().saveReversePort(info)
    }
}
