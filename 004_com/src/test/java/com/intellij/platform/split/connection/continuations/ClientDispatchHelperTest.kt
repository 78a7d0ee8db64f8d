package com.intellij.platform.split.connection.continuations

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.IRdDynamic
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.IRdWireableDispatchHelper
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class ClientDispatchHelperTest {
  /**
   * Runs the action at once on the calling thread, so assertions see its effects right away.
   */
  private object Inline : IScheduler {
    override fun queue(action: () -> Unit) = action()
  }

  /**
   * Told apart from Inline only by identity, which assertSame checks.
   */
  private val sessionScheduler = object : IScheduler {
    override fun queue(action: () -> Unit) = action()
  }

  // Runs each action at once and records the scheduler it was asked for.
  private class Recording : IRdWireableDispatchHelper {
    val schedulers = mutableListOf<IScheduler?>()
    override val rdId = RdId(1)
    override val lifetime = Lifetime.Eternal
    override fun dispatch(scheduler: IScheduler?, action: () -> Unit) {
      schedulers += scheduler
      action()
    }
  }

  /**
   * A null scheduler gives a model with no protocol.
   */
  private fun model(scheduler: IScheduler?) = object : IRdDynamic {
    override val protocol: IProtocol? = scheduler?.let { object : IProtocol { override val scheduler = it } }
  }

  private val guest = ClientId("guest-1")

  @Test
  fun `actions run under the session's client id, EDT work on the session's scheduler`() {
    val recording = Recording()
    val helper = ClientDispatchHelper(recording, SplitSession(guest, model(null), sessionScheduler))
    var ranAs: ClientId? = null
    helper.dispatch(EdtScheduler) { ranAs = ClientId.current }
    assertEquals(guest, ranAs)
    assertSame(sessionScheduler, recording.schedulers.single())
    // The guest id holds only while the action runs; afterwards the local id is back.
    assertEquals(ClientId.localId, ClientId.current)
    assertEquals(RdId(1), helper.rdId)
  }

  @Test
  fun `without a scheduler, work is rerouted only when the protocol runs on the EDT`() {
    // With a null scheduler and an EDT protocol, work moves to the session's scheduler. A non-EDT
    // protocol leaves it null. An explicit non-EDT scheduler is passed on. With no session
    // scheduler, EDT stays.
    val onEdt = Recording()
    ClientDispatchHelper(onEdt, SplitSession(guest, model(EdtScheduler), sessionScheduler)).dispatch(null) {}
    val elsewhere = Recording()
    ClientDispatchHelper(elsewhere, SplitSession(guest, model(Inline), sessionScheduler)).dispatch(null) {}
    val other = Recording()
    ClientDispatchHelper(other, SplitSession(guest, model(EdtScheduler), sessionScheduler)).dispatch(Inline) {}
    val noOwnScheduler = Recording()
    ClientDispatchHelper(noOwnScheduler, SplitSession(guest, model(null))).dispatch(EdtScheduler) {}

    assertSame(sessionScheduler, onEdt.schedulers.single())
    assertNull(elsewhere.schedulers.single())
    assertSame(Inline, other.schedulers.single())
    assertSame(EdtScheduler, noOwnScheduler.schedulers.single())
  }
}
