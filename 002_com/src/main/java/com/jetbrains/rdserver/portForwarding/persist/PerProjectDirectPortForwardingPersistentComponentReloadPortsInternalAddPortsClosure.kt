package com.jetbrains.rdserver.portForwarding.persist

// Saves each port passed in as newly added during a reload.
internal class PerProjectDirectPortForwardingPersistentComponentReloadPortsInternalAddPortsClosure :
    suspend (ForwardedPortInfo) -> Unit {

    override suspend fun invoke(info: ForwardedPortInfo) {
        PortForwardingPersistentManager.getInstance().saveDirectPort(info)
    }
}
