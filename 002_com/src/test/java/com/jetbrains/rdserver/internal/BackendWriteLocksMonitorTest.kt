package com.jetbrains.rdserver.internal

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.ProjectImpl
import com.intellij.util.application
import com.jetbrains.rd.ide.model.WriteLockInfo
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.getProtocolModel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.nio.file.Path
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class BackendWriteLocksMonitorTest {
  /**
   * Two distinct classes, because lock holders are reported by class name.
   */
  private class Save : Runnable { override fun run() {} }
  private class Format : Runnable { override fun run() {} }

  @Test
  fun `the client receives the holders of the write lock, each once and all in order`() {
    // A static switch, reset in finally so later tests run without the monitor.
    BackendWriteLocksMonitorClosure1x1.enabled = true
    val session = ClientAppSession(ClientId("guest-1")).openProject(ProjectImpl(Path.of("monitored")))
    val received = LinkedBlockingQueue<WriteLockInfo>()
    val lifetime = LifetimeDefinition()
    // what the wire would carry: a copy made when the signal fires
    session.getProtocolModel().writeLockAcquired.advise(lifetime) { received.add(WriteLockInfo(it.uniqueHolders.toList(), it.holdersSequence.toList())) }
    val monitor = session.getService(BackendWriteLocksMonitor::class.java)
    try {
      // Save runs twice. uniqueHolders keeps it once; holdersSequence keeps both runs in order.
      listOf(Save(), Format(), Save()).forEach { application.runWriteAction(it) }
      // Waits up to 5 s. A null result fails the test through !!.
      val info = received.poll(5, TimeUnit.SECONDS)!!
      assertEquals(setOf(Save::class.java.name, Format::class.java.name), info.uniqueHolders.toSet())
      assertEquals(listOf(Save::class.java.name, Format::class.java.name, Save::class.java.name), info.holdersSequence)
    }
    finally {
      monitor.dispose()
      lifetime.terminate()
      BackendWriteLocksMonitorClosure1x1.enabled = false
    }
  }
}
