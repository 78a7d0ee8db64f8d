package com.intellij.cwm.termination

import com.intellij.cwm.plugin.common.connection.GuestTerminationReasonsData
import com.jetbrains.codeWithMe.model.GuestTerminationReason
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ClientSession
import com.jetbrains.thinclient.core.connection.state.ConnectionStateUpdater
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import java.util.MissingResourceException

class GuestTerminationTest {
  private fun terminate(reason: GuestTerminationReason, message: String?): ConnectionStateKind {
    ConnectionStateUpdater.update(ConnectionStateKind.Connected)
    runBlocking { GuestTerminationHandler(GuestTerminationReasonsData(reason, message)).runAfterTermination() }
    return ConnectionStateUpdater.state.value
  }

  @Test
  fun `termination reasons become terminated states through the collector`() {
    ThinClientConnector.setInitialized(true)
    val handlers = ArrayList<GuestTerminationHandler?>()
    runBlocking {
      flowOf(GuestTerminationReasonsData(GuestTerminationReason.HostKickedGuest)).collect(ReasonsCollector(FlowCollector { handlers.add(it) }))
      handlers.single()!!.runAfterTermination()
    }
    assertEquals(ConnectionStateKind.Terminated(ClientSession.CODE_KICKED.toExitCode()), ConnectionStateUpdater.state.value)
  }

  @Test
  fun `each reason maps to its exit code and keeps the host's message`() {
    assertEquals(ConnectionStateKind.Terminated(ClientSession.FREE_SESSION_DISCONNECT.toExitCode()), terminate(GuestTerminationReason.GuestClosedCurrentSession, "m"))
    assertEquals(ConnectionStateKind.Terminated(ClientSession.CODE_CLOSED.toExitCode(), "resources"), terminate(GuestTerminationReason.GuestResources, "resources"))
    assertEquals(ConnectionStateKind.Terminated(ClientSession.CODE_EXITING.toExitCode(), "bye"), terminate(GuestTerminationReason.HostClosedConnection, "bye"))
    assertEquals(ConnectionStateKind.Terminated(ClientSession.CODE_ERROR.toExitCode(), "boom"), terminate(GuestTerminationReason.GuestFailedToStart, "boom"))
    assertEquals(ConnectionStateKind.Terminated(ClientSession.CODE_ERROR.toExitCode(), "x"), terminate(GuestTerminationReason.UnexpectedError, "x"))
  }

  @Test
  fun `reasons the handler does not know leave the state alone`() {
    assertEquals(ConnectionStateKind.Connected, terminate(GuestTerminationReason.SHUTDOWN, null))
  }

  @Test
  fun `without a message the bundle key withheld from the project is looked up and missing`() {
    val handler = GuestTerminationHandler(GuestTerminationReasonsData(GuestTerminationReason.HostClosedConnection))
    assertThrows(MissingResourceException::class.java) { handler.getMessage() }
  }

  @Test
  fun `with no current connection the collector lets every value through`() {
    ThinClientConnector.setInitialized(true)
    ConnectionHolder.set(null)
    val handlers = ArrayList<GuestTerminationHandler?>()
    val data = GuestTerminationReasonsData(GuestTerminationReason.HostKickedGuest)
    runBlocking { flowOf(data, data, data).collect(ReasonsCollector(FlowCollector { handlers.add(it) })) }
    assertEquals(3, handlers.size)
  }

  @Test
  fun `the reason map gives codes by ordinal to the reasons it names only`() {
    val codes = GuestTerminationReasonMap.terminationCodes
    assertEquals(1, codes[GuestTerminationReason.FREE_SESSION_ENDED.ordinal])
    assertEquals(6, codes[GuestTerminationReason.UNKNOWN.ordinal])
    assertEquals(0, codes[GuestTerminationReason.HostKickedGuest.ordinal])
  }
}
