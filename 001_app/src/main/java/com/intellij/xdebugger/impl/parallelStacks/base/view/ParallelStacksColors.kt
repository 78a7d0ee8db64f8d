/*
 * Shared palette for the parallel stacks view. Each JBColor pairs a light-theme value with a
 * dark-theme value, so one constant serves both themes.
 */
package com.intellij.xdebugger.impl.parallelStacks.base.view

import com.intellij.ui.JBColor

object ParallelStacksColors {
  val PARALLEL_STACKS_BACKGROUND_COLOR = JBColor(0xf4f4f4, 0x292929)
  val NODE_BACKGROUND_COLOR = JBColor(0xffffff, 0x303030)
  val COMMON_FRAME_LINE_COLOR = JBColor(0xD9D9D9, 0x3d3d3d)
  val TABLE_GRID_COLOR = JBColor(0xebebeb, 0x242424)
  val HEADER_BACKGROUND_COLOR = JBColor(0xebebeb, 0x242424)
  val NODE_HEADER_TEXT_COLOR = JBColor(0xa1a1a1, 0x666666)
  /**
   * Active frame borders and active edges both use this color, so an active path reads as one
   * outline.
   */
  val ACTIVE_FRAME_LINE_COLOR = JBColor(0x71b3f5, 0x4579ab)
  val ACTIVE_HEADER_TEXT_COLOR = JBColor(0x4D9AE8, 0x4579ab)
  val ARROW_LINE_COLOR = JBColor(0xADADAD, 0x666666)
  val HOVERED_OVER_COLOR = JBColor(0xD4D4D4, 0x474747)
  val ITEM_SELECTED_COLOR = JBColor(0x71b3f5, 0x4579ab)
  val DISABLED_TREE_HINT_TEXT_COLOR = JBColor(0x000000, 0xffffff)
}
