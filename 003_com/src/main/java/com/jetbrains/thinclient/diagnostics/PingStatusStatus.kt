package com.jetbrains.thinclient.diagnostics

/** Ping state of the connection, shown as a status level. */
class PingStatus {
  companion object {
    /**
     * Sealed with object cases only, so a when over Status can be exhaustive without an else
     * branch.
     */
    sealed class Status {
      object Normal : Status()

      object Warning : Status()

      object Danger : Status()
    }
  }
}
