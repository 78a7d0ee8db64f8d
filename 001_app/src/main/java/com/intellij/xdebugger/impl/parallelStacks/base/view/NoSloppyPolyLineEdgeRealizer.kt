/*
 * A polyline edge realizer whose sloppy paint runs the full paint, so edges keep their style in
 * sloppy mode.
 */
package com.intellij.xdebugger.impl.parallelStacks.base.view

import app.diagram.EdgeRealizer
import app.diagram.PolyLineEdgeRealizer
import java.awt.Graphics2D

open class NoSloppyPolyLineEdgeRealizer : PolyLineEdgeRealizer() {
  override fun paintSloppy(g: Graphics2D?) {
    super.paint(g)
  }

  override fun createCopy(other: EdgeRealizer?): EdgeRealizer {
    // A copy is always this base class, even for a subclass; a null source yields defaults.
    val realizer = NoSloppyPolyLineEdgeRealizer()
    if (other != null) {
      realizer.lineColor = other.lineColor
      realizer.lineStyle = other.lineStyle
      realizer.arrows = other.arrows
    }
    return realizer
  }
}
