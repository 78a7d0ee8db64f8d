package com.intellij.platform.split.connection.wire

import com.intellij.codeWithMe.ClientId

/** The protocol wire of one client, with its traffic counters. */
open class Wire(val clientId: ClientId, private val connection: WireConnection = WireConnection()) {
  /**
   * Both counters start at 0 and count bytes, as the widget prints them.
   */
  @Volatile var sentBytes: Long = 0
  @Volatile var receivedBytes: Long = 0

  fun connection(): WireConnection = connection
}
