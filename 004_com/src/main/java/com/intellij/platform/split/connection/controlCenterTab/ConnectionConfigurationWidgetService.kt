package com.intellij.platform.split.connection.controlCenterTab

/** Whether the connection-config widget's injected delays are switched on. */
class ConnectionConfigurationWidgetService {
  /**
   * Volatile so that a switch made on one thread is seen by readers on other threads.
   */
  @Volatile
  var isEnabled: Boolean = false
}
