package com.jetbrains.thinclient.lux.adapter

import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent

/** Repaints a LUX panel when it is resized or shown, so that it is drawn at its new size. */
internal class LuxPanelResizeListener(private val panel: LuxFrontendPanel) : ComponentAdapter() {
  /**
   * Repaints only; the renderer's buffer keeps its old size until updateRenderer is called.
   */
  override fun componentResized(e: ComponentEvent) {
    panel.repaint()
  }

  override fun componentShown(e: ComponentEvent) {
    panel.repaint()
  }
}
