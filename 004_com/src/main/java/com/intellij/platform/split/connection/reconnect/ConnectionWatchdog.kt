package com.intellij.platform.split.connection.reconnect

/** Watches a connection: the retrier that restores it, and how long and how often it may try. */
class ConnectionWatchdog(
  val retrier: ConnectionRetrier,
  val timeoutMillis: Long,
  val intervalMillis: Long,
)
