package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.flow.SharedFlow

/** A shared flow of a connection, with a name for logs. */
class NamedFlow<T>(val name: String, val sharedFlow: SharedFlow<T>) {
  /**
   * Only the name is printed, not the flow's values.
   */
  override fun toString(): String = name
}
