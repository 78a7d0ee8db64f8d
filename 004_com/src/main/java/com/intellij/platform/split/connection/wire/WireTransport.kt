package com.intellij.platform.split.connection.wire

import com.intellij.platform.split.connection.events.ConnectionFlags
import com.intellij.platform.split.connection.events.ConnectionState
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** The transport under a wire: its connection events, whether it is connected, and its delay controls (if it has them). */
class WireTransport(private val delayController: DelayController? = DelayController()) {
  /**
   * It starts at ConnectionState, the not-yet-connected event.
   */
  private val connectionState: IProperty<ConnectionFlags> = Property(ConnectionState)

  /**
   * It starts false and is kept apart from connectionState.
   */
  val connected: IProperty<Boolean> = Property(false)

  fun connectionState(): IProperty<ConnectionFlags> = connectionState

  /**
   * This is null when the transport was built without delay controls, so callers must check.
   */
  fun delayController(): DelayController? = delayController
}
