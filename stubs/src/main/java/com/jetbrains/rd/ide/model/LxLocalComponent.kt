// Stand-in for the rd protocol model's LxLocalComponent (generated in the host): a host component shown on a client,
// with its bounds on screen and whether it is showing.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Property
import java.awt.Rectangle

class LxLocalComponent(val id: Int) {
  /** Where the component sits in the host's UI, for logs. */
  val location: String get() = "local component $id"

  val visible: Property<Boolean> = Property(false)
  val bounds: Property<Rectangle?> = Property(null)
}
