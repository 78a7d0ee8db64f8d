package com.intellij.platform.split.connection.N.N.A

import com.intellij.platform.split.connection.N.N.p

/** A connected client wire as the connection hub registers it. */
class w(val wire: p) {
  /**
   * Prints the inner wire's name, k.name.
   */
  override fun toString(): String = wire.wire.name
}
