/*
 * A singleton HandshakeStep that prints as an empty string, has a fixed hash code and equals only
 * EmptyState.
 */
package com.intellij.platform.split.connection.continuations

object EmptyState : HandshakeStep {
  override fun toString(): String {
    return "";
  }

  override fun hashCode(): Int {
    return -1728521922
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EmptyState) return false
    return true
  }
}
