// Stand-in for the host's remote UI model: a tree grid's settings.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeTreeGridConfiguration {
  val autoScroll: Property<BeScrollSettings?> = Property(null)
}
