/*
 * Paints its background, then its children, then its border last, so the border is drawn over any
 * child that reaches the edges.
 */
package com.intellij.xdebugger.impl.parallelStacks.base.view

import com.intellij.ui.components.JBPanel
import java.awt.BorderLayout
import java.awt.Graphics
import java.awt.LayoutManager

class FramelessPanel(layout: LayoutManager) : JBPanel<FramelessPanel>(layout) {
  constructor() : this(BorderLayout())

  override fun paint(g: Graphics) {
    paintComponent(g)
    paintChildren(g)
    paintBorder(g)
  }
}
