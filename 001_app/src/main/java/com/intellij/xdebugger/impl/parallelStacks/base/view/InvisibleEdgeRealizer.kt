/*
 * An edge realizer whose normal and sloppy paint both draw nothing.
 */
package com.intellij.xdebugger.impl.parallelStacks.base.view

import app.diagram.PolyLineEdgeRealizer
import java.awt.Graphics2D

class InvisibleEdgeRealizer : PolyLineEdgeRealizer() {
  override fun paintSloppy(gfx: Graphics2D?) {
  }

  override fun paint(gfx: Graphics2D?) {
  }
}
