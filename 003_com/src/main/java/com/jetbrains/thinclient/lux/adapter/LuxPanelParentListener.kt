package com.jetbrains.thinclient.lux.adapter

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener

/** Lays a LUX panel out again when it is moved to another parent, while [lifetime] lasts. */
internal class LuxPanelParentListener(private val lifetime: Lifetime, private val panel: LuxFrontendPanel) : HierarchyListener {
  override fun hierarchyChanged(e: HierarchyEvent) {
    // Skips events once the lifetime has ended, and hierarchy changes other than a new parent,
    // such as showing or hiding.
    if (!lifetime.isAlive || e.changeFlags and HierarchyEvent.PARENT_CHANGED.toLong() == 0L) return
    panel.revalidate()
  }
}
