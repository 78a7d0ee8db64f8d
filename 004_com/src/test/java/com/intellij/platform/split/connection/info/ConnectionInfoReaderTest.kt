package com.intellij.platform.split.connection.info

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.util.Date

class ConnectionInfoReaderTest {
  private fun bytes(write: DataOutputStream.() -> Unit) = ByteArrayOutputStream().also { DataOutputStream(it).write() }.toByteArray()

  @Test
  fun `reads the fields in their written order, the date as epoch seconds`() {
    val data = bytes {
      // The int written first lands last in ConnectionInfo; the date is in seconds, so
      // 1_700_000_000 becomes 1_700_000_000_000 ms.
      writeInt(7); writeUTF("host.example.org"); writeUTF("guest"); writeUTF("t0ken"); writeInt(1_700_000_000); writeInt(5990); writeBoolean(true)
    }
    val info = ConnectionInfoReader.read(DataInputStream(ByteArrayInputStream(data)))
    assertEquals(ConnectionInfo("host.example.org", "guest", "t0ken", Date(1_700_000_000_000L), 5990, true, 7), info)
  }

  @Test
  fun `truncated input fails`() {
    val data = bytes { writeInt(7); writeUTF("host.example.org") }
    // The string carries a two-byte length prefix; reading the fields past the end throws
    // EOFException.
    assertThrows<EOFException> { ConnectionInfoReader.read(DataInputStream(ByteArrayInputStream(data))) }
  }
}
