// Stand-in for the host's rd buffer helper.
package com.jetbrains.rd.platform.util

import java.nio.ByteBuffer

/** Copies the buffer's remaining bytes and advances its position past them. */
fun ByteBuffer.copyRemaining(): ByteArray {
  val bytes = ByteArray(remaining())
  get(bytes)
  return bytes
}
