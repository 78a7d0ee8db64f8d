package com.jetbrains.rdserver.session

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.time.LocalDateTime

class IdleTimerTest {
  @Test
  fun `idle while the session lasts and for five minutes after it ends, then not`() {
    val session = LifetimeDefinition()
    val timer = IdleTimer(session)
    assertTrue(timer.isIdle())
    session.terminate()
    assertTrue(timer.isIdle())
    // the session ended six minutes ago, then 23 hours ago, i.e. before midnight when it is early in the day (the
    // timer keeps no clock of its own to set)
    val lastActive = IdleTimer::class.java.getDeclaredField("lastActive").apply { isAccessible = true }
    lastActive.set(timer, LocalDateTime.now().minusMinutes(6))
    assertFalse(timer.isIdle())
    lastActive.set(timer, LocalDateTime.now().minusHours(23))
    assertFalse(timer.isIdle())
  }
}
