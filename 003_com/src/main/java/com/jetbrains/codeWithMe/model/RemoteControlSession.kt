package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** Session of a client that controls an unattended host: the client's graphics devices and how it renders text. */
class RemoteControlSession {
  /**
   * An empty list until the client reports its devices.
   */
  val graphicsDevices = Property<List<RemoteGraphicsDeviceModel>>(emptyList())
  /**
   * Null until the client sends its rendering settings.
   */
  val textRenderingProperties = Property<RemoteTextRenderingProperties?>(null)
  /**
   * A signal rather than a property: each batch is delivered once and not kept for later
   * subscribers.
   */
  val additionalFontMetrics = Signal<List<FontMetrics>>()
}
