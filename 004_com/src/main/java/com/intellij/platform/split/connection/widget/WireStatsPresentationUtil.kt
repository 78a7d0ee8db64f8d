package com.intellij.platform.split.connection.widget

import com.intellij.platform.split.connection.wire.Wire

/** Text of the wires' traffic for the widget. */
object WireStatsPresentationUtil {
  /**
   * For example, one wire gives "<id>: sent 10 B, received 20 B", and an empty list gives "no
   * wires".
   */
  fun getWireStatsPresentableText(wires: List<Wire>): String =
    if (wires.isEmpty()) "no wires"
    else wires.joinToString("; ") { "${it.clientId.value}: sent ${it.sentBytes} B, received ${it.receivedBytes} B" }
}
