package com.jetbrains.thinclient.lux.actions

import com.intellij.openapi.observable.properties.AtomicProperty
import java.awt.Component

/** Inspector of the remote UI's components: the component selected in it. */
class LuxInspectorDialog {
  /**
   * Null while nothing is selected. AtomicProperty lets other threads read and set it.
   */
  val selectedComponent = AtomicProperty<Component?>(null)
}
