package com.intellij.platform.split.connection.events

/** The outcome of checking a connection attempt. */
enum class ConnectResult {
  /**
   * There are only two outcomes, so a when over them needs no else branch.
   */
  ACCEPTED,
  REJECTED,
}
