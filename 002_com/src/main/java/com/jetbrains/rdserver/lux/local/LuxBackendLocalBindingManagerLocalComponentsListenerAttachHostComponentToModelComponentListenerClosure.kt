/*
 * Keeps an LxLocalComponent model in step with a host AWT component. Moves or resizes of the
 * component or any of its ancestors push bounds through outer.updateBounds, and changes in showing
 * state set model.visible. One instance serves as all three listener kinds.
 */
package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.ide.model.LxLocalComponent
import java.awt.Component
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.event.HierarchyBoundsListener
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener

class LuxBackendLocalBindingManagerLocalComponentsListenerAttachHostComponentToModelComponentListenerClosure internal constructor(
  private val outer: LuxBackendLocalBindingManager.LocalComponentsListener,
  private val hostComponent: Component,
  private val model: LxLocalComponent
) : ComponentAdapter(), HierarchyBoundsListener, HierarchyListener {

  override fun componentResized(e: ComponentEvent) {
    outer.updateBounds(hostComponent, model)
  }

  override fun componentMoved(e: ComponentEvent) {
    outer.updateBounds(hostComponent, model)
  }

  override fun ancestorResized(e: HierarchyEvent) {
    outer.updateBounds(hostComponent, model)
  }

  override fun ancestorMoved(e: HierarchyEvent) {
    outer.updateBounds(hostComponent, model)
  }

  override fun hierarchyChanged(e: HierarchyEvent) {
    // changeFlags is a bit mask, so hierarchy events that don't toggle showing state return here
    // and leave visibility and bounds untouched.
    if ((e.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong()) == 0L) return
    model.visible.set(hostComponent.isShowing)
    // Bounds are only refreshed once the component has become visible
    if (hostComponent.isShowing) {
      outer.updateBounds(hostComponent, model)
    }
  }
}
