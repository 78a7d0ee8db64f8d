package com.jetbrains.thinclient.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings

/** Tells the backend whether forwarding is on, after each change of the settings. */
internal class SshAgentProxyEndPointAppSessionInitializedClosure(private val model: SshAgentProxyModel) : SshAgentForwardingSettingsListener {
  override fun settingsChanged(settings: SshAgentForwardingSettings) {
    // Only the enabled flag is sent. The key and session parameters stay on the client.
    model.enabled.set(settings.forwardingEnabled)
  }
}
