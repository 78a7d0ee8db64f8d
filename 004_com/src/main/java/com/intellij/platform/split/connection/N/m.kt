package com.intellij.platform.split.connection.N

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind

/** The client session at the end of a connection: whether the host must confirm it, and its protocol once it has one. */
class m(private val name: String, private val needsConfirmation: Boolean) {
  /**
   * Null until a protocol is assigned; A() reads this same field.
   */
  @Volatile
  var protocol: SessionProtocol? = null

  fun N(): Boolean = needsConfirmation

  fun A(): SessionProtocol? = protocol

  override fun toString(): String = name

  companion object {
    /** The state of a connection that is still being made. */
    val p: ConnectionStateKind = ConnectionStateKind.Connecting
  }
}
