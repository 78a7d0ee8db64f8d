package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

/** The client's SSH-agent forwarding settings, and what the user chose for the present session. */
class SshAgentForwardingSettings {
  var forwardingEnabled: Boolean = false
    set(value) {
      // The value is stored before publishing, so listeners read the new one.
      field = value
      // This publishes on every set, even if the value is unchanged.
      ApplicationManager.getApplication().messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).settingsChanged(this)
    }

  var lastDialogAuthState: AuthDialogState? = null

  /** Parameters saved for every request. */
  var connectionParams: ConnectionParams? = null

  /** Parameters the user allowed for this session. */
  var currentSessionParams: ConnectionParams? = null

  companion object {
    /**
     * There is one instance per application.
     */
    fun getInstance(): SshAgentForwardingSettings = service()
  }
}
