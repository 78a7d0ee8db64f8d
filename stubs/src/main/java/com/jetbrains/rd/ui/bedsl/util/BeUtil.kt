// Stand-in for the host's remote UI helpers.
package com.jetbrains.rd.ui.bedsl.util

import com.intellij.openapi.ui.popup.Balloon
import com.jetbrains.rd.ide.model.BePosition

object BeUtil {
  /** A length in the backend's scaled pixels as the client's unscaled ones. */
  fun descale(value: Int): Int = (value / com.intellij.util.ui.JBUI.pixScale()).toInt()

  fun toBePosition(position: Balloon.Position?): BePosition? = when (position) {
    Balloon.Position.below -> BePosition.Below
    Balloon.Position.above -> BePosition.Above
    Balloon.Position.atLeft -> BePosition.Left
    Balloon.Position.atRight -> BePosition.Right
    null -> null
  }
}
