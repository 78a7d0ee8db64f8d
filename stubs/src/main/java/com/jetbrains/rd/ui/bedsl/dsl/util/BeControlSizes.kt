// Stand-in for the host's remote UI control sizes.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.BeControlSize

object BeControlSizes {
  /** The size the client gives a control by itself. */
  val defaultSize: BeControlSize = BeControlSize()
}
