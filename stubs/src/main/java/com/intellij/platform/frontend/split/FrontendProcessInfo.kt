// Stand-in for the host's frontend-process info: this process is the controlling frontend.
package com.intellij.platform.frontend.split

object FrontendProcessInfo {
  @JvmStatic
  fun isController(): Boolean = true
}
