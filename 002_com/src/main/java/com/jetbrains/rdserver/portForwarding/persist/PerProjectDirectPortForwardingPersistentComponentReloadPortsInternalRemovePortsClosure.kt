package com.jetbrains.rdserver.portForwarding.persist

// Removes each port passed in as no longer present during a reload.
internal class PerProjectDirectPortForwardingPersistentComponentReloadPortsInternalRemovePortsClosure :
    suspend (ForwardedPortInfo) -> Unit {

    override suspend fun invoke(info: ForwardedPortInfo) {
        PortForwardingPersistentManager.getInstance().removeDirectPort(info)
    }
}
