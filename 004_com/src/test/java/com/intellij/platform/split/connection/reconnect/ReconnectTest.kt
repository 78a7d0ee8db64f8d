package com.intellij.platform.split.connection.reconnect

import com.intellij.platform.split.connection.events.ClosedEvent
import com.intellij.platform.split.connection.events.ConnectedEvent
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.IOException

class ReconnectTest {
  @Test
  fun `a reconnect job retries until an attempt succeeds, a disconnect job reports the close even on failure`() = runBlocking {
    var attempts = 0
    // Succeeds on the third attempt, so exactly three attempts run.
    ReconnectJob(ConnectionRetrier { ++attempts == 3 }, 5000, 10).run(this)
    assertEquals(3, attempts)

    lateinit var connection: SocketConnection
    var whileRunning: Any? = null
    // Records the state seen during the disconnect, then fails.
    connection = SocketConnection { whileRunning = connection.connected.value; throw IOException("reset") }
    assertThrows<IOException> { runBlocking { DisconnectJob(connection).run() } }
    assertEquals(ConnectedEvent, whileRunning)
    // The closed state is set even though the disconnect threw.
    assertEquals(ClosedEvent.DISCONNECTED, connection.connected.value)
  }

  @Test
  fun `the launched connection job makes its attempts through the watchdog until one succeeds`() = runBlocking {
    var attempts = 0
    ConnectionLauncher(ConnectionRetrier { ++attempts == 3 }, 5000, 10).launch(this).join()
    assertEquals(3, attempts)
  }

  @Test
  fun `the retrier gives up when the time is over`() = runBlocking {
    var attempts = 0
    // Only one attempt runs: the time is over before a second one.
    assertFalse(ConnectionRetrier { attempts++; false }.retry(100, 1000))
    assertEquals(1, attempts)
  }
}
