package com.intellij.platform.split.connection.info

import java.util.Date

/** Dates stored as whole seconds since the epoch, in an int. */
object DateCodec {
  /**
   * The product is a Long, so 2,000,000,000 s gives 2,000,000,000,000 ms without overflow.
   */
  fun read(seconds: Int): Date = Date(seconds * 1000L)
}
