package com.intellij.platform.split.connection.N

/** A client's wire as the host holds it: its connection. */
class d(private val connection: X) {
  fun A(): X = connection

  /**
   * Prints the session's name, through X.A() and m.toString().
   */
  override fun toString(): String = "wire(${connection.A()})"
}
