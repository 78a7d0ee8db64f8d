// Stand-in for the host's DSL builder of a grid laid out in rows.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid

class BeVerticalGridBuilder(private val grid: BeGrid) {
  /** Adds the control [init] makes as the grid's next row. */
  fun row(init: () -> BeControl) {
    grid.items.set(grid.items.value + init())
  }
}
