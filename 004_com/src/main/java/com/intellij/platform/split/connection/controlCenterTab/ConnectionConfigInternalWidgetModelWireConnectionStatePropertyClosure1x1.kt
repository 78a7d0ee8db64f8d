package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.platform.split.connection.events.ConnectionFlags
import com.jetbrains.rd.util.reactive.Property

// Mirrors each received wire connection state into the property as text.
internal class ConnectionConfigInternalWidgetModelWireConnectionStatePropertyClosure1x1(
  private val property: Property<String>
) : suspend (ConnectionFlags) -> Unit {
  override suspend fun invoke(flags: ConnectionFlags) {
    property.set(flags.toString())
  }
}
