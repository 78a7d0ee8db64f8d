package com.jetbrains.rdserver.session

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.Test
import java.time.LocalTime

class IdleTimerTest {
  @Test
  fun `idle while the session lasts and for five minutes after it ends, then not`() {
    val session = LifetimeDefinition()
    val timer = IdleTimer(session)
    // A new timer counts as idle while its session lasts.
    assertTrue(timer.isIdle())
    session.terminate()
    // It is still idle right after the session ends.
    assertTrue(timer.isIdle())
    // the session ended six minutes ago (the timer keeps no clock of its own to set; it counts time of day, so not
    // just after midnight)
    assumeTrue(LocalTime.now().isAfter(LocalTime.of(0, 10)))
    // This sets the private field by reflection; renaming lastActive breaks the test.
    IdleTimer::class.java.getDeclaredField("lastActive").apply { isAccessible = true }.set(timer, LocalTime.now().minusMinutes(6))
    assertFalse(timer.isIdle())
  }
}
