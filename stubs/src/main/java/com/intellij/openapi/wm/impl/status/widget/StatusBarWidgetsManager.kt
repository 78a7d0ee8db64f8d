// Stand-in for the host's status-bar widget manager: records which widget kinds were asked to update.
package com.intellij.openapi.wm.impl.status.widget

class StatusBarWidgetsManager {
  val updated = mutableListOf<Class<*>>()

  fun updateWidget(factoryExtension: Class<*>) {
    updated.add(factoryExtension)
  }
}
