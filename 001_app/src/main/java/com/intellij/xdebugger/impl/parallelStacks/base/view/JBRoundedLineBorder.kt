/*
 * Paints a rounded line border in two passes. It first fills the corners outside the rounded shape
 * with the background color, then strokes the rounded outline in the line color. Arc size and
 * stroke width are multiplied by JBUI.pixScale. The companion builds an active variant and an
 * inactive variant from ParallelStacksColors, which differ in line color and thickness.
 */
package com.intellij.xdebugger.impl.parallelStacks.base.view

import com.intellij.util.ui.JBUI
import java.awt.BasicStroke
import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.geom.Area
import java.awt.geom.RoundRectangle2D
import javax.swing.border.LineBorder
import kotlin.math.roundToInt

/**
 * LineBorder receives the thickness rounded to an Int, for example 1.5f becomes 2, and that value
 * sets the border insets.
 */
class JBRoundedLineBorder(
  color: Color,
  val backgroundColor: Color,
  val arcSize: Float = 0f,
  val lineThickness: Float = 1f
) : LineBorder(color, lineThickness.roundToInt()) {
  override fun paintBorder(c: Component, g: Graphics?, x: Int, y: Int, width: Int, height: Int) {
    // Painting works on a copy of the Graphics, so the hint and stroke changes never reach the
    // caller; a non-Graphics2D context paints nothing.
    val g2d = (g as? Graphics2D ?: return).create()

    try {
      g2d as Graphics2D
      g2d.setRenderingHint(
        RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON
      )
      g2d.stroke = BasicStroke(lineThickness * JBUI.pixScale(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.45f, null, 0.0f)

      // The full bounds minus the rounded rectangle leaves only the four corner wedges. Filling
      // them with the background hides whatever the component drew outside the rounded shape.
      val area = Area(Rectangle(x, y, width, height)).apply {
        subtract(Area(RoundRectangle2D.Float(x.toFloat(), y.toFloat(), width.toFloat(), height.toFloat(), arcSize * JBUI.pixScale(),
                                             arcSize * JBUI.pixScale())))
      }
      g2d.color = backgroundColor
      g2d.fill(area)

      // drawRoundRect takes an integer arc, for example arcSize 10 at scale 2 gives 20.
      val arc = (arcSize * JBUI.pixScale()).roundToInt()
      g2d.color = lineColor
      g2d.drawRoundRect(x, y, width, height, arc, arc)
    }
    finally {
      g2d.dispose()
    }
  }

  companion object {
    fun createActive() = JBRoundedLineBorder(ParallelStacksColors.ACTIVE_FRAME_LINE_COLOR,
                                             ParallelStacksColors.PARALLEL_STACKS_BACKGROUND_COLOR,
                                             10f, 3f)

    fun createInactive() = JBRoundedLineBorder(ParallelStacksColors.COMMON_FRAME_LINE_COLOR,
                                               ParallelStacksColors.PARALLEL_STACKS_BACKGROUND_COLOR,
                                               10f, 1f)
  }
}
