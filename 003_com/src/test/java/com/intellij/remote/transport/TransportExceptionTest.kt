package com.intellij.remote.transport

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class TransportExceptionTest {
  @Test
  fun transportFailuresCarryTheirMessageButNoStackTrace() {
    val failure: TransportException = RemoteFailureException("refused")
    assertEquals("refused", failure.message)
    // An empty stack trace means none was filled in, for both kinds of failure.
    assertEquals(0, failure.stackTrace.size)
    assertEquals(0, ConnectionLostException().stackTrace.size)
  }
}
