package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.util.messages.Topic

/** Told when the connection-config widget is switched on or off. */
interface ConnectionConfigurationWidgetInternalListener {
  companion object {
    /**
     * One topic for the interface, shared by the publisher and the subscribers through this
     * constant.
     */
    val TOPIC: Topic<ConnectionConfigurationWidgetInternalListener> = Topic(ConnectionConfigurationWidgetInternalListener::class.java)
  }

  fun onStateChanged(newState: Boolean)
}
