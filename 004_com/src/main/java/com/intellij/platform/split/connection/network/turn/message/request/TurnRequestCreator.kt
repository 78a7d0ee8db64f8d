package com.intellij.platform.split.connection.network.turn.message.request

import com.intellij.openapi.diagnostic.logger
import org.ice4j.message.Message
import org.ice4j.stack.TransactionID

/** Makes STUN/TURN requests ready to send: each gets a new transaction id unless it has one. */
object TurnRequestCreator {
  private val LOG = logger<TurnRequestCreator>()

  fun create(name: String, factory: () -> Message): Message {
    val message = factory()
    // A preset id is kept, so a factory that sets one decides the transaction id.
    if (message.transactionID == null) {
      message.transactionID = TransactionID.createNewTransactionID().bytes
    }
    // Checking isDebugEnabled first skips building the string and id text when debug logging is
    // off.
    if (LOG.isDebugEnabled) LOG.debug("created $name request ${TransactionID.toString(message.transactionID)}")
    return message
  }
}
