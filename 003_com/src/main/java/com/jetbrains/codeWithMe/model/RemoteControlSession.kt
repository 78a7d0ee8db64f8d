package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property

/** Session of a client that controls an unattended host: the client's graphics devices. */
class RemoteControlSession {
  val graphicsDevices = Property<List<RemoteGraphicsDeviceModel>>(emptyList())
}
