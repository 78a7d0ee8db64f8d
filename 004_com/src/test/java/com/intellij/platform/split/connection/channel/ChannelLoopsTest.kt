package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ChannelLoopsTest {
  @Test
  fun `forward and receive loops hand on packets in sequence order across both queues`() = runBlocking {
    val util = ConnectionUtil()
    val seen = mutableListOf<String>()
    // Packets 1 and 3 wait in the receive queue, and 0 and 2 go to the forward queue below.
    util.receive(ConnectionUtil.Envelope(ConnectionUtil.Packet(1, "b".toByteArray())) { seen += "received " + String(it) })
    util.receive(ConnectionUtil.Envelope(ConnectionUtil.Packet(3, "d".toByteArray())) { seen += "received " + String(it) })
    util.forward(ConnectionUtil.Packet(0, "a".toByteArray()))
    util.forward(ConnectionUtil.Packet(2, "c".toByteArray()))
    // Closed before the loops start, so both end once drained and the joins below return.
    util.close()

    withTimeout(5000) {
      // the receive loop starts first, yet waits for packet 0 of the forward queue
      val receive = launch { with(ReceiveLoop(util)) { invoke() } }
      val forward = launch { with(ForwardLoop(util) { seen += "forwarded " + String(it) }) { invoke() } }
      forward.join()
      receive.join()
    }
    assertEquals(listOf("forwarded a", "received b", "forwarded c", "received d"), seen)
  }

  @Test
  fun `a shared flow forwarder hands on values and reports a failing handler without stopping`() = runBlocking {
    val flow = MutableSharedFlow<Int>()
    val handled = mutableListOf<Int>()
    val errors = mutableListOf<String>()
    val forwarder = SharedFlowForwarder(NamedFlow("numbers", flow), { if (it == 2) error("bad $it") else handled += it }, { errors += it.message!! })
    val job = launch { forwarder.forward() }
    // Emitting with no subscriber drops the value, so wait until the forwarder has subscribed.
    while (flow.subscriptionCount.value == 0) yield()
    for (i in 1..3) flow.emit(i)
    job.cancel()
    assertEquals(listOf(1, 3), handled)
    assertEquals(listOf("bad 2"), errors)
  }
}
