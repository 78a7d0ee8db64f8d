package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.messages.Topic
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings

/** Hears of changes to the SSH-agent forwarding settings. */
fun interface SshAgentForwardingSettingsListener {
  fun settingsChanged(settings: SshAgentForwardingSettings)

  companion object {
    // Listeners on this application bus topic get each set of forwardingEnabled, published
    // synchronously.
    @JvmField
    val TOPIC: Topic<SshAgentForwardingSettingsListener> = Topic(SshAgentForwardingSettingsListener::class.java)
  }
}
