package com.jetbrains.thinclient.sshAgentProxy

/** How long an access the user granted to the backend's SSH requests holds. */
enum class ProvideAccessType {
  /**
   * AllowForThisRequest is the dialog's default, per AuthDialogState.
   */
  AllowForThisRequest, AllowForSession
}
