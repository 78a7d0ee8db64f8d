/*
 * Styles a diagram edge by activity. An edge is active only when the parallel-stacks realizers of
 * both its source and target nodes report active. Active edges are drawn thicker in the active
 * frame color. Activity is recomputed only in updateActivity, so it must be called after node
 * activity changes.
 */
package com.intellij.xdebugger.impl.parallelStacks.base.view

import app.diagram.Arrows
import app.diagram.LineStyle
import app.diagram.NodeMover
import com.intellij.util.ui.JBUI
import java.awt.BasicStroke

private const val ACTIVE_LINE_THICKNESS: Float = 3f

class ParallelStacksEdgeRealizer(private val graph: NodeMover) : NoSloppyPolyLineEdgeRealizer() {
  var isActive = false
    private set

  init {
    // A new edge has no arrows and starts with the inactive style.
    arrows = Arrows.NONE

    updateStyle(active = isActive)
  }

  fun updateActivity() {
    val active = computeActive()
    isActive = active

    updateStyle(active)
  }

  private fun computeActive(): Boolean {
    // A missing realizer, or one of another type, counts as inactive.
    if (!(graph.getParallelStacksRealizer(edge.source)?.isActive ?: false)) {
      return false
    }
    if (!(graph.getParallelStacksRealizer(edge.target)?.isActive ?: false)) {
      return false
    }
    return true
  }

  private fun updateStyle(active: Boolean) {
    if (active) {
      lineColor = ParallelStacksColors.ACTIVE_FRAME_LINE_COLOR
      lineStyle = createStroke(lineThickness = ACTIVE_LINE_THICKNESS)
    }
    else {
      lineStyle = createStroke(lineThickness = 1.5f)
      lineColor = ParallelStacksColors.ARROW_LINE_COLOR
    }
  }

  private fun createStroke(lineThickness: Float): LineStyle {
    return LineStyle.create(lineThickness * JBUI.pixScale(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.45f, null, 0.0f)
  }
}
