package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.ide.model.LxLocalComponent
import java.awt.Component
import java.awt.Rectangle

/** Keeps the models of host components shown on a client in step with the components. */
class LuxBackendLocalBindingManager {
  inner class LocalComponentsListener {
    /** Puts the component's bounds on screen into its model (none while it is not showing). */
    fun updateBounds(component: Component, model: LxLocalComponent) {
      // locationOnScreen throws for a component that is not showing, hence the check first.
      model.bounds.set(if (component.isShowing) Rectangle(component.locationOnScreen, component.size) else null)
    }
  }
}
