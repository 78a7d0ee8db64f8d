package com.intellij.platform.split.connection.reconnect

/** An open connection, named for logs. */
interface ConnectionHandle {
  val name: String
}
