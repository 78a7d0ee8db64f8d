package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.data.ChannelState
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestOnErrorResponseClosure
import kotlinx.coroutines.runBlocking
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.message.Response
import org.ice4j.stack.StunStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.util.concurrent.CompletableFuture

class TurnResponsesTest {
  private val mapped = TransportAddress("203.0.113.7", 40000, Transport.UDP)
  private val relayed = TransportAddress("198.51.100.2", 50000, Transport.UDP)
  private val peer = TransportAddress("192.0.2.10", 7000, Transport.UDP)

  /**
   * The creator assigns the transaction id, as the last test checks.
   */
  private fun request(name: String, factory: () -> Request) = TurnRequestCreator.create(name, factory) as Request

  // as received: encoded and decoded again
  private fun received(request: Request, response: Response): Message {
    // A response matches its request only through the same transaction id.
    response.transactionID = request.transactionID
    val bytes = response.encode(stack)
    return Message.decode(bytes, 0, bytes.size)
  }

  @Test
  fun `allocate success response activates the allocation, an error response throws`() = runBlocking {
    val client = TurnClient()
    val allocate = request("allocate") { MessageFactory.createAllocateRequest() }
    // Lifetime 600 s; the mapped and relayed addresses come from the response's attributes.
    TurnClientAllocateTurnRequestClosure1x1(client)(received(allocate, MessageFactory.createAllocationResponse(allocate, mapped, relayed, 600)))
    assertEquals(relayed, client.relayedAddress)
    assertEquals(mapped, client.mappedAddress)
    assertTrue(client.isAllocated)

    val failed = TurnClient()
    // The closure suspends, so it runs in a nested runBlocking inside assertThrows.
    val error = assertThrows<TurnError> {
      runBlocking {
        TurnClientAllocateWithAuthTurnRequestClosure1x1(failed)(
          received(allocate, MessageFactory.createAllocationErrorResponse(ErrorCodeAttribute.UNAUTHORIZED, "Unauthorized")))
      }
    }
    // The message names the response type, the code 401 and the reason.
    assertEquals("allocation failed: ALLOCATE-ERROR-RESPONSE 401 Unauthorized", error.message)
    assertFalse(failed.isAllocated)
  }

  @Test
  fun `refresh responses set the allocation lifetime, zero ends it`() = runBlocking {
    val client = TurnClient()
    val allocate = request("allocate") { MessageFactory.createAllocateRequest() }
    TurnClientAllocateTurnRequestClosure1x1(client)(received(allocate, MessageFactory.createAllocationResponse(allocate, mapped, relayed, 600)))
    val refresh = request("refresh") { MessageFactory.createRefreshRequest(1200) }
    TurnClientRefreshWithNonceRequestClosure1x1(client)(received(refresh, MessageFactory.createRefreshResponse(1200)))
    // Refresh lifetime 1200 s: expiry lies 1,190,000 to 1,200,000 ms ahead, allowing for elapsed
    // time.
    assertTrue(client.allocationExpiresAtMillis - System.currentTimeMillis() in 1_190_000..1_200_000)
    // A refresh response with lifetime 0 ends the allocation.
    TurnClientRefreshAllocationRequestClosure1x1(client)(received(refresh, MessageFactory.createRefreshResponse(0)))
    assertFalse(client.isAllocated)
  }

  @Test
  fun `permissions hold for the peer's address on any port, channel binds become active`() = runBlocking {
    val client = TurnClient()
    val permission = request("permission") { MessageFactory.createCreatePermissionRequest(peer, ByteArray(12)) }
    TurnClientCreatePermissionRequestClosure1x1(client, peer)(received(permission, MessageFactory.createCreatePermissionResponse()))
    // Permissions match on the IP only: another port of the peer passes, another address fails.
    assertTrue(client.hasPermission(TransportAddress("192.0.2.10", 9999, Transport.UDP)))
    assertFalse(client.hasPermission(TransportAddress("192.0.2.11", 7000, Transport.UDP)))

    val bind = request("bind") { MessageFactory.createChannelBindRequest('\u4001', peer, ByteArray(12)) }
    // The channel starts in BINDING until its bind response arrives.
    assertEquals(ChannelState.BINDING, client.getOrPutChannelInfo('\u4001', peer).state.get())
    TurnClientChannelBindWithNonceRequestClosure1x1(client, '\u4001', peer)(received(bind, MessageFactory.createChannelBindResponse()))
    val channel = client.findChannel('\u4001')!!
    assertEquals(ChannelState.ACTIVE, channel.state.get())
    // An active channel lasts 600 s, so 590,000 to 600,000 ms remain.
    assertTrue(channel.expiresAtMillis - System.currentTimeMillis() in 590_000..600_000)
  }

  @Test
  fun `responses lacking an attribute the client needs are refused`() {
    val allocate = request("allocate") { MessageFactory.createAllocateRequest() }
    // A permission response relabelled as an allocate response has no relayed address.
    val noRelayed = MessageFactory.createCreatePermissionResponse().apply { messageType = Message.ALLOCATE_RESPONSE }
    assertThrows<TurnError> { TurnClient().activateAllocationFromSuccessResponse(received(allocate, noRelayed)) }
    // A channel-bind response carries no lifetime attribute.
    assertThrows<TurnError> { TurnAttributeCollector.getLifetime(received(allocate, MessageFactory.createChannelBindResponse())) }
  }

  @Test
  fun `requests get a transaction id, responses pass through and are awaited`() = runBlocking {
    val request = request("binding") { MessageFactory.createBindingRequest() }
    assertNotNull(request.transactionID)
    val response = MessageFactory.createChannelBindResponse()
    // A success response passes through unchanged.
    assertSame(response, TurnRequestOnErrorResponseClosure()(response))
    assertSame(response, TurnClientSendRequestResponseClosure(CompletableFuture.completedFuture(response))(this))
  }

  companion object {
    /**
     * One stack encodes the responses for all tests.
     */
    private val stack = StunStack()
  }
}
