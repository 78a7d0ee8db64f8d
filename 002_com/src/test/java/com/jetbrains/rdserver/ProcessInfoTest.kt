package com.jetbrains.rdserver

import com.jetbrains.rdserver.portForwarding.utils.ProcessInfoUtil
import com.jetbrains.rdserver.session.PortPidsLookup
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.ServerSocket

class ProcessInfoTest {
  private val pid = ProcessHandle.current().pid()

  @Test
  fun `process info of this process and of the process listening on a loopback port`() {
    val info = ProcessInfoUtil.getForCurrentOs().get(pid)
    assertEquals(pid, info.pid)
    assertEquals(ProcessHandle.current().parent().get().pid(), info.parentPid)
    // Port 0 picks a free port; the loopback address keeps the listener local to this machine.
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { socket ->
      assertEquals(listOf(pid.toInt()), runBlocking { PortPidsLookup(socket.localPort)() })
    }
  }

  @Test
  fun `a process that does not exist and a port nobody uses give nothing`() {
    // Long.MAX_VALUE stands for a pid no process has. The shared missingProcessInfo is expected,
    // checked by identity.
    assertSame(ProcessInfoUtil.missingProcessInfo, ProcessInfoUtil.getForCurrentOs().get(Long.MAX_VALUE))
    // use closes the socket, so the port is free and nothing listens on it.
    val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
    assertTrue(runBlocking { PortPidsLookup(port)() }.isEmpty())
  }
}
