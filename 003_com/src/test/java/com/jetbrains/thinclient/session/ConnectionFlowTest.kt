package com.jetbrains.thinclient.session

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.URI

class ConnectionFlowTest {
  @Test
  fun aLinkThatNamesNoHostCompletesTheFlowWithoutAConnection() {
    var completed = false
    // An opaque tcp URI has no host part; the completion callback must still run.
    runBlocking { ConnectionFlow(URI("tcp:no-host"), "guest") { completed = true }.start() }
    assertTrue(completed)
  }
}
