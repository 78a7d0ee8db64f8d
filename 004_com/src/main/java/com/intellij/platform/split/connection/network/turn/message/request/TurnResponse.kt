package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.message.Message

class TurnResponse(
  val message: Message,
  val isSucceeded: Boolean,
  /**
   * Means that the response has been received, but the request needs to be resent.
   * This field is needed to reflected that case.
   * */
  val retryRequest: Boolean = false
)
