// Stand-in for the host's remote UI model: one line of a tree grid, with its child lines and selection state.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeTreeGridLine(val content: BeControl?, val children: List<BeTreeGridLine>) : BeControl() {
  val isSelected: Property<Boolean> = Property(false)
}
