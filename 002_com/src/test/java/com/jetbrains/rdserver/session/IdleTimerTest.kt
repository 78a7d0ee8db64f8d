package com.jetbrains.rdserver.session

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class IdleTimerTest {
  @Test
  fun `idle while the session lasts and for a while after it ends`() {
    val session = LifetimeDefinition()
    val timer = IdleTimer(session)
    assertTrue(timer.isIdle())
    session.terminate()
    assertTrue(timer.isIdle())
  }
}
