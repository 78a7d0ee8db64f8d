package com.intellij.platform.split.connection.channel

/** Takes the payloads that the forward loop delivers. */
fun interface ChannelDispatcher {
  fun dispatch(payload: ByteArray)
}
