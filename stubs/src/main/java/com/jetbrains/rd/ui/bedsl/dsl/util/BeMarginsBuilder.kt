// Stand-in for the host's builder of remote UI margins.
package com.jetbrains.rd.ui.bedsl.dsl.util

object BeMarginsBuilder {
  @JvmStatic
  fun margin(left: Int, top: Int, right: Int, bottom: Int): BeMargins = BeMargins(left, top, right, bottom)
}
