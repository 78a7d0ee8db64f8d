package com.intellij.platform.split.connection.state

import com.intellij.platform.split.connection.info.ConnectionInfo

/** Holds the client's connection to its host, with what it connected with (null: no credentials). */
class SplitConnectionHolder private constructor() {
  /**
   * This is the holder's one connection, and connection() always returns this same object.
   */
  private val connection = Connection(null)

  fun connection(): Connection = connection

  /** A connection, with the credentials it was made with. */
  class Connection(private val credentials: ConnectionInfo?) {
    fun credentials(): ConnectionInfo? = credentials
  }

  companion object {
    @JvmField
    val INSTANCE = SplitConnectionHolder()
  }
}
