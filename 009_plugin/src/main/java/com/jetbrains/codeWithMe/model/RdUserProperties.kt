package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property

/** A user's changing state in the protocol model: whether it is connected now. */
class RdUserProperties {
  /**
   * Starts as not connected.
   */
  val connected: Property<Boolean> = Property(false)
}
