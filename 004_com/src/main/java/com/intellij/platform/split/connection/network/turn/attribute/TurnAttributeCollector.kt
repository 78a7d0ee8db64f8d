package com.intellij.platform.split.connection.network.turn.attribute

import com.intellij.platform.split.connection.network.turn.TurnError
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.XorMappedAddressAttribute
import org.ice4j.message.Message

/** Reads the attributes of STUN/TURN responses. */
object TurnAttributeCollector {
  /** The LIFETIME attribute, in seconds. */
  fun getLifetime(message: Message): Int =
    (message.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute)?.lifetime
    ?: throw TurnError("no LIFETIME attribute in ${message.name}")

  /** The XOR-MAPPED-ADDRESS attribute, decoded with the message's transaction id. */
  fun getMappedAddress(message: Message): TransportAddress =
    getXorAddress(message, Attribute.XOR_MAPPED_ADDRESS) ?: throw TurnError("no XOR-MAPPED-ADDRESS attribute in ${message.name}")

  /** The XOR-RELAYED-ADDRESS attribute, decoded with the message's transaction id. */
  fun getRelayedAddress(message: Message): TransportAddress =
    getXorAddress(message, Attribute.XOR_RELAYED_ADDRESS) ?: throw TurnError("no XOR-RELAYED-ADDRESS attribute in ${message.name}")

  /** The ERROR-CODE attribute as "code reason", or null. */
  fun getError(message: Message): String? =
    (message.getAttribute(Attribute.ERROR_CODE) as? ErrorCodeAttribute)?.let { "${it.errorCode.code} ${it.reasonPhrase}" }

  /**
   * XOR addresses are masked with the magic cookie and, for IPv6, the transaction id, so they
   * decode only with this message's id. A missing attribute or one of another class gives null,
   * which the getters above turn into TurnError.
   */
  private fun getXorAddress(message: Message, type: Char): TransportAddress? =
    (message.getAttribute(type) as? XorMappedAddressAttribute)?.getAddress(message.transactionID)
}
